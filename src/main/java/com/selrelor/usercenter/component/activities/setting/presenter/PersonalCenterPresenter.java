/*
 * Presenter for the personal-center settings screen. It loads member info and red-point state and
 * sends profile edits through UCApis, reporting each result back to the attached
 * PersonalCenterView. Profile edits come from updateSocialProfile or from the birthday picker
 * through onDateSetListener and uploadBirth. Each edit shows a progress dialog and on success
 * calls requestMemberInfo, so the view is refreshed with server data. Network callbacks check
 * isViewAttached before touching the view, since responses can arrive after the screen has gone.
 * It also limits the avatar hint dialog to one showing per calendar day, using a timestamp kept in
 * UCPreferenceUtil.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.PersonalCenterView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonalCenterPresenter extends UserCenterBasePresenter<PersonalCenterView> {

    /**
     * Callback for the dialog built in showDatePickerDialog; monthOfYear arrives zero-based and is
     * passed unchanged to uploadBirth, which converts it.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            uploadBirth(year, monthOfYear, dayOfMonth);
        }
    };

    /**
     * Fetches account info and hands it to onRequestComplete; a failure response is wrapped in a
     * NetError and routed to onError, which only dismisses the progress dialog.
     */
    public void requestMemberInfo() {
        getView().showProgressDialog();
        UCApis.newAccountInfo(getContext(), new CommonRspHandler<HomeIndexResp.HomeIndexUser>() {
            @Override
            public void onFail(BaseJsonData response) {
                onError(new NetError(response.getCode(), response.getMessage()));
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onResponse(HomeIndexResp.HomeIndexUser data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().onRequestComplete(data);
                }
            }
        });
    }

    /**
     * Asks the server for red-point markers under the "setting" key; while the view is attached it
     * is told true with the payload only for a non-null response, and false with null on failure,
     * error or empty data.
     */
    public void requestRedPoint() {
        if (!isViewAttached()) return;
        UCApis.homeRedpoint(getView().getUserCenterActivity(), "setting", new CommonRspHandler<RedPointRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) getView().onRequestRedPointComplete(false, null);
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) return;
                getView().onRequestRedPointComplete(false, null);
            }

            @Override
            public void onResponse(RedPointRsp data) {
                if (isViewAttached()) {
                    if (data != null && isViewAttached()) {
                        getView().onRequestRedPointComplete(true, data);
                    } else {
                        getView().onRequestRedPointComplete(false, null);
                    }
                }
            }
        });
    }

    /**
     * Uploads the given profile fields; on success it reloads everything through requestMemberInfo
     * instead of updating the view locally, and any failure shows a generic failure message.
     */
    public void updateSocialProfile(Map<String, String> params) {
        getView().showProgressDialog();
        UCApis.uploadInfo(getContext(), params, new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage("修改失败");
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage("修改失败");
                }
            }

            @Override
            public void onResponse(BaseRsp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    requestMemberInfo();
                }
            }
        });
    }

    /**
     * Expects birthday as year-month-day with a one-based month, e.g. "1990-05-20" gives year 1990
     * and month 5, and the dialog then receives month index 4.
     */
    public void showDatePickerDialog(String birthday) {
        int year, month, day;
        try {
            String[] datas = birthday.split("-");
            year = Integer.valueOf(datas[0]);
            month = Integer.valueOf(datas[1]);
            day = Integer.valueOf(datas[2]);
        } catch (Exception e) {
            // Null input, missing parts or non-numeric text all land here and start the picker at
            // today; the month is shifted to one-based so the later month - 1 stays correct.
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }
        // Clamps the starting year into 1901..2099 before the dialog is created.
        if (year < 1901) year = 1901;
        try {
            if (year > 2099) year = 2099;
            DatePickerDialog dateDialog = new DatePickerDialog(getContext(),
                    DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month - 1, day);
            // With minDate at 0 the comparison picks the current time for any clock after the
            // epoch, so the picker's maximum is now and future dates cannot be chosen.
            long minDate = 0;
            long maxDate = Calendar.getInstance().getTimeInMillis() >= minDate ?
                    Calendar.getInstance().getTimeInMillis() : minDate;
            dateDialog.getDatePicker().setMaxDate(maxDate);
            dateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date string without zero padding: year 1990, monthOfYear 4, dayOfMonth 7 becomes
     * "1990-5-7".
     */
    private void uploadBirth(int year, int monthOfYear, int dayOfMonth) {
        Map<String, String> params = new HashMap<>();
        params.put("birthday", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

        getView().showProgressDialog();
        UCApis.uploadInfo(getContext(), params, new CommonRspHandler<BaseRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(getContext().getString(R.string.uc_message_edit_birth_failed));
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    getView().showMessage(getContext().getString(R.string.uc_message_edit_birth_failed));
                }
            }

            @Override
            public void onResponse(BaseRsp data) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // Stores false for the should-show-birth preference, then reloads member info.
                    UCPreferenceUtil.getInstance(getContext()).setShouldShowBirth(false);
                    requestMemberInfo();
                }
            }
        });
    }

    /**
     * 头像气泡提示语弹窗
     *
     * @param avatarBubble 提示语
     */
    public void showAvatarHintDialog(HomeIndexResp.HomeIndexUser.AvatarBubble avatarBubble) {
        // The timestamp is written before the dialog is shown, so the dialog appears at most once
        // per local calendar day even if dismissed at once; avatarBubble must be non-null.
        long lastTime = UCPreferenceUtil.getInstance(getContext()).getAvatarHintTime();
        if (!isToday(lastTime)) {
            UCPreferenceUtil.getInstance(getContext()).setAvatarHintTime(System.currentTimeMillis());
            SelreLorAlertDialog jmMsgDialog = new SelreLorAlertDialog.Builder(getContext())
                    .setTitle(avatarBubble.title)
                    .setMessage(avatarBubble.main_text)
                    .setPositiveButton(avatarBubble.button_text, null)
                    .create();
            jmMsgDialog.show();
        }
    }

    /**
     * 判断当前时间戳所对应的时间是否是今天(0点到24点之间)
     *
     * @param lastTime 时间
     * @return 今天或不是今天
     */
    private boolean isToday(long lastTime) {
        // Builds the half-open range from today's local midnight to the next midnight; a timestamp
        // at 23:59 today counts, one at 00:00 tomorrow does not.
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);// 控制时
        calendar.set(Calendar.MINUTE, 0);// 控制分
        calendar.set(Calendar.SECOND, 0);// 控制秒
        calendar.set(Calendar.MILLISECOND, 0);//控制毫秒
        long currentDayStartTime = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long nextDayStartTime = calendar.getTimeInMillis();
        if (lastTime >= currentDayStartTime && lastTime < nextDayStartTime) {
            result = true;
        }
        return result;
    }

    /**
     * Prefixes each of the four known member-level names with V0 to V3; null or any other name
     * yields an empty string.
     */
    public String getCurrentLevel(String level) {
        if (level == null) return "";
        if (level.equals("普通会员")) return "V0 " + level;
        if (level.equals("黄金会员")) return "V1 " + level;
        if (level.equals("白金会员")) return "V2 " + level;
        if (level.equals("钻石会员")) return "V3 " + level;
        return "";
    }
}
