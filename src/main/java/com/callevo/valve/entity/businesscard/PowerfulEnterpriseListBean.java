/*
 * Reply whose data is a plain list of cards, not a page.
 */
package com.callevo.valve.entity.businesscard;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

public class PowerfulEnterpriseListBean extends ReplyBean<List<BusinessCardBean>> {
}
