/*
 * Shows up to eight round member avatars, coloring the border of the first member-count ones
 * differently from the rest. initView inflates the layout and binds its views; updateStatus then
 * reads the avatars and member count from a CoutuanStatusHandler, rebuilds the ordered view list,
 * sets the second row's visibility and loads each URL through ImageLoader2.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.generic.RoundingParams;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.CoutuanStatusHandler;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CoutuanMemberAvatars extends RelativeLayout {
    Context context;
    @BindView(R.id.group_buy_joined_role)
    TextView groupBuyJoinedRole;

    @BindView(R.id.member_avatar)
    CompactImageView memberAvatar;
    @BindView(R.id.member_avatar1)
    CompactImageView memberAvatar1;
    @BindView(R.id.member_avatar2)
    CompactImageView memberAvatar2;
    @BindView(R.id.member_avatar3)
    CompactImageView memberAvatar3;
    @BindView(R.id.coutuan_member_first)
    LinearLayout coutuanMemberFirst;

    @BindView(R.id.member_avatar20)
    CompactImageView memberAvatar20;
    @BindView(R.id.member_avatar21)
    CompactImageView memberAvatar21;
    @BindView(R.id.member_avatar22)
    CompactImageView memberAvatar22;
    @BindView(R.id.member_avatar23)
    CompactImageView memberAvatar23;
    @BindView(R.id.coutuan_member_second)
    LinearLayout coutuanMemberSecond;

    private List<CompactImageView> avatarViews = new ArrayList<>();

    public CoutuanMemberAvatars(Context context) {
        super(context);
        initView(context);
    }

    public CoutuanMemberAvatars(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoutuanMemberAvatars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CoutuanMemberAvatars(Context context, List<String> avatars) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and added afterwards, so the root gets this RelativeLayout's
        // default params instead of any from its XML.
        View v = LayoutInflater.from(context).inflate(R.layout.coutuan_member_avatars_layout, null);
        addView(v);

        // Binding searches v, so it has to follow the inflation.
        ButterKnife.bind(this, v);
    }

    public void updateStatus(CoutuanStatusHandler status) {
        // A null status leaves every view as it is.
        if (status != null) {

            collectAvatarViews();

            status.getRemain_number();
            int memberCount = status.getMember_count();
            List<String> avatars = status.getAvatars();

            // No avatars returns before any visibility change, so the views keep what an earlier
            // call showed.
            if (avatars == null || avatars.isEmpty()) {
                return;
            }

            int number = avatars.size();
            int viewNumber = avatarViews.size();


            // Fewer than four avatars hide the second row. Four or more show it again.
            if (number < 4 && coutuanMemberSecond.getVisibility() == View.VISIBLE) {
                coutuanMemberSecond.setVisibility(GONE);
            } else if (number >= 4) {
                coutuanMemberSecond.setVisibility(VISIBLE);
            }

            // Walks all eight views in list order; for example 5 avatars with member count 3 give
            // component_color_red borders on views 0 to 2, color_d1d1d1 on 3 and 4, and hide 5 to
            // 7. Avatars past the eighth are ignored.
            for (int i = 0; i < viewNumber; i++) {
                CompactImageView civ = avatarViews.get(i);
                if (i < number) {
                    if (i < memberCount) {
                        setBorderColor(civ, R.color.component_color_red);
                    } else {
                        setBorderColor(civ, R.color.color_d1d1d1);
                    }
                    civ.setVisibility(VISIBLE);
                    loadAvatar(civ, avatars.get(i));
                } else {
                    // Views past the avatar count are hidden. They are shown again when a later
                    // call has an avatar for them.
                    civ.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Clearing first keeps the list at eight entries across calls; the fixed order, memberAvatar
     * views then memberAvatar2x views, decides which URL goes to which view.
     */
    private void collectAvatarViews() {
        if (avatarViews != null) {
            avatarViews.clear();

            avatarViews.add(memberAvatar);
            avatarViews.add(memberAvatar1);
            avatarViews.add(memberAvatar2);
            avatarViews.add(memberAvatar3);

            avatarViews.add(memberAvatar20);
            avatarViews.add(memberAvatar21);
            avatarViews.add(memberAvatar22);
            avatarViews.add(memberAvatar23);
        }
    }

    private void setBorderColor(CompactImageView view, int colorResId) {
        // The border only changes when the image hierarchy already has rounding params; it is
        // UiUtils.dpToPx(0.67f) wide and keeps the image circular.
        RoundingParams params = view.getHierarchy().getRoundingParams();
        if (params != null) {
            params.setBorder(context.getResources().getColor(colorResId), UiUtils.dpToPx(0.67f));
            params.setRoundAsCircle(true);
            view.getHierarchy().setRoundingParams(params);
        }
    }

    private void loadAvatar(CompactImageView civ, String url) {
        ImageLoader2.getInstance().loadImage(url, civ);
    }
}
