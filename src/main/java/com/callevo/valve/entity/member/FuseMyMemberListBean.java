/*
 * Reply whose data is a plain list of fused memberships.
 */
package com.callevo.valve.entity.member;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

public class FuseMyMemberListBean extends ReplyBean<List<FuseMyMemberBean>> {
}
