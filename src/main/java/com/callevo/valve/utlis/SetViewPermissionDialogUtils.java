/*
 * Shows a membership purchase dialog when the server refuses access to a circle, a business card
 * or supply-demand contact details, and shapes the buttons by the refusal code. Each method fills
 * the dialog text from the reply message and picks which share (center) and single-purchase (cure)
 * buttons appear. It then wires the buttons to the member purchase, share or administrators
 * screens. Share actions store the item id and a module type in static WXCallBack fields before
 * the share screen opens. The activity given to the constructor builds every dialog and starts
 * every screen.
 */
package com.callevo.valve.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.businesscard.BusinessCardBean;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.entity.circle.CircleDetailsBean;
import com.callevo.valve.entity.supply.SupplyDemandDetailsBean;
import com.callevo.valve.ui.activity.member.OpenMemberActivity;
import com.callevo.valve.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.valve.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.valve.ui.activity.mine.AdministratorsActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.view.dialog.PurchaseMemberDialog;
import com.callevo.valve.wxapi.WXCallBack;
import com.radish.framelibrary.utils.UiManager;

public class SetViewPermissionDialogUtils {
    Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 圈子详情权限弹窗
     */
    public void setCircleViewPermissionDialog(CircleBean mCircleBean,CircleDetailsBean baseBean) {
        PurchaseMemberDialog purchaseMemberDialog = new PurchaseMemberDialog(mActivity);
        purchaseMemberDialog.setCloseVisible(View.VISIBLE);
        purchaseMemberDialog.setContentTxt(baseBean.getMessage());
        purchaseMemberDialog.setYesTxt("在线购买");
        // Codes map to buttons as follows: 800 shows both share and single purchase, 801 shows
        // share only, 802 shows single purchase only, and 700 shows neither. Any other code hides
        // single purchase and leaves the share button in the dialog's default state. Cure text set
        // in branches where cure is hidden is never seen.
        if ("800".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("801".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else {
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        }
        purchaseMemberDialog.setOnCloseButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        // Online purchase opens the general member screen with moduleType 1.
        purchaseMemberDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        // The static share context gets the circle id and module type 3 before the share screen
        // starts.
        purchaseMemberDialog.setOnCenterButtonClickListener(dialog -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            WXCallBack.detailsId = mCircleBean.getId();
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            purchaseMemberDialog.dismiss();
        });
        // This button is visible only for 800 and 802. Those codes open single purchase with
        // member type code 328 and the circle owner's user id; any other code that reaches here
        // opens the administrators screen.
        purchaseMemberDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            if ("800".equals(baseBean.getCode()) || "802".equals(baseBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", mCircleBean.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, AdministratorsActivity.class);
            }
        });
        purchaseMemberDialog.show();
    }

    /**
     * 商家详情权限弹窗
     */
    public void setBusinessCardViewPermissionDialog(CardDetailBean mCardDetailBean,BusinessCardBean mBusinessCard) {
        // Uses the same code table and button layout as the circle dialog, except that online
        // purchase opens the company member screen, and share and single purchase use the card's
        // id and user id.
        PurchaseMemberDialog purchaseMemberDialog = new PurchaseMemberDialog(mActivity);
        purchaseMemberDialog.setCloseVisible(View.VISIBLE);
        purchaseMemberDialog.setContentTxt(mCardDetailBean.getMessage());
        purchaseMemberDialog.setYesTxt("在线购买");
        if ("800".equals(mCardDetailBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("801".equals(mCardDetailBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else if ("802".equals(mCardDetailBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("700".equals(mCardDetailBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else {
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        }
        purchaseMemberDialog.setOnCloseButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        purchaseMemberDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
        });
        purchaseMemberDialog.setOnCenterButtonClickListener(dialog -> {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            // Module type 3 is used here too, the same as for circles, with the card's id as the
            // details id.
            WXCallBack.detailsId = mBusinessCard.getId();
            WXCallBack.moduleType = "3";
            mActivity.startActivity(intent);
            purchaseMemberDialog.dismiss();
        });
        purchaseMemberDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            if ("800".equals(mCardDetailBean.getCode()) || "802".equals(mCardDetailBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("memberTypeCode", "328");
                bundle.putString("foreignId", mBusinessCard.getUserId());
                UiManager.startActivity(mActivity, OpenMemberSingleActivity.class, bundle);
            } else {
                UiManager.startActivity(mActivity, AdministratorsActivity.class);
            }
        });
        purchaseMemberDialog.show();
    }

    /**
     *供需 联系方式 单条购买 权限判断
     */
    public void setSupplyDemandDetailsContactInformation(SupplyDemandDetailsBean.DataBean supplyDetailBean, BaseBean baseBean) {
        // Uses the same code table as the other dialogs, but online purchase opens the member
        // screen with no bundle.
        PurchaseMemberDialog purchaseMemberDialog = new PurchaseMemberDialog(mActivity);
        purchaseMemberDialog.setCloseVisible(View.VISIBLE);
        purchaseMemberDialog.setContentTxt(baseBean.getMessage());
        purchaseMemberDialog.setYesTxt("在线购买");
        if ("800".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("801".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenterTxt("分享查看");
            purchaseMemberDialog.setCenter(View.VISIBLE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else if ("802".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.VISIBLE);
            purchaseMemberDialog.setCureTxt("单条购买");
        } else if ("700".equals(baseBean.getCode())) {
            purchaseMemberDialog.setCenter(View.GONE);
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        } else {
            purchaseMemberDialog.setCure(View.GONE);
            purchaseMemberDialog.setCureTxt("联系客服");
        }
        purchaseMemberDialog.setOnCloseButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        purchaseMemberDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            UiManager.startActivity(mActivity, OpenMemberActivity.class);
        });
        purchaseMemberDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            // The share screen gets its description, URL and title in the bundle; supply type 2
            // gets one title prefix and every other type gets the other. Module type 6 and the
            // supply id go into the static share context.
            Bundle bundle = new Bundle();
            bundle.putString("shareDesc", supplyDetailBean.getShareContent());
            bundle.putString("shareUrl", supplyDetailBean.getShareUrl());
            if ("2".equals(supplyDetailBean.getSupplyType())) {
                bundle.putString("shareTitle", "【商城】" + supplyDetailBean.getShareTitle());
            } else {
                bundle.putString("shareTitle", "【采购】" + supplyDetailBean.getShareTitle());
            }
            bundle.putString("shareType", "1");
            WXCallBack.detailsId=supplyDetailBean.getId();
            WXCallBack.moduleType="6";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        });
        // Even for 800 and 802, where this button reads as single purchase, it opens the
        // administrators screen rather than a purchase screen.
        purchaseMemberDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
            UiManager.startActivity(mActivity, AdministratorsActivity.class);
        });
        purchaseMemberDialog.show();
    }

}
