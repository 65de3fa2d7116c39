/*
 * Adapter item view that shows one card for either a Post or a PostNew. itemTypeInt records which
 * kind was bound last, and every click listener and praise callback branches on it. Praise taps go
 * to a PraisePresenter that reports back through the IPraiseView methods, which update both the
 * model and the views. Each bind also rebuilds paramsForSA. A "view_material" event is sent with
 * those params one second after the view is attached, unless it is detached first.
 */
package com.selrelor.girls.multcomment.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.comment.praise.PraiseClickListener;
import com.selrelor.girls.multcomment.MultiPostActivity;
import com.selrelor.girls.multcomment.data.Post;
import com.selrelor.girls.multcomment.data.PostNew;
import com.selrelor.girls.praise.IPraiseView;
import com.selrelor.girls.praise.PraisePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IPraiseView so that the PraisePresenter it creates can call back into this holder to
 * redraw the praise count and icon.
 */
public class PostHolder extends BaseViewHolder2<Post> implements IPraiseView {
    private LinearLayout ll_user_info;
    private TextView tv_comment_counts;
    private ImageView iv_user;
    private TextView tv_price;
    private TextView tv_price_ori;
    /**
     * Index 0 is shown when the praise status is "1" and index 1 otherwise, in both bind paths and
     * in the praise callbacks.
     */
    private int[] likeIcons = {R.drawable.short_comment_zan, R.drawable.icon_like};

    private LinearLayout ll_add_cart;
    private TextView tv_title;
    private TextView tv_user;
    private CompactImageView iv_img;
    private TextView tv_description;
    private ImageView iv_praise;
    private ImageView iv_add_cart;
    private TextView tv_praise;
    /**
     * URL of the last large image loaded by onBind. A rebind with the same URL skips the resize
     * and reload.
     */
    private String imageUrl;
    private PraiseClickListener praiseClickListener;
    private PraisePresenter praisePresenter;
    private MultiPostActivity mActivity;

    /**
     * Rebuilt on every bind and read later by runnableForSA, so the delayed event reports whatever
     * the latest bind left in it.
     */
    private Map<String, String> paramsForSA;
    private Runnable runnableForSA;
    private Post mData;
    private PostNew mDataNew;
    private Context mContext;
    private int cardWidth;
    private int screenWidth;
    // 1: bound to a Post, 2: bound to a PostNew
    private int itemTypeInt;

    /**
     * The layout is inflated without attaching it to parent. The presenter gets this holder as its
     * view, so its results come back through praiseSuccess and praiseSuccessNew.
     */
    public PostHolder(ViewGroup parent, MultiPostActivity activity) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post, parent, false));
        mContext = parent.getContext();
        praisePresenter = new PraisePresenter(this);
        mActivity = activity;
    }

    @Override
    protected void initView() {
        iv_img = (CompactImageView) findView(R.id.iv_img);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_description = (TextView) findView(R.id.tv_description);
        iv_user = (ImageView) findView(R.id.iv_user);
        tv_user = (TextView) findView(R.id.tv_user);
        iv_praise = (ImageView) findView(R.id.iv_praise);
        tv_praise = (TextView) findView(R.id.tv_praise);


        ll_user_info = (LinearLayout) findView(R.id.ll_user_info);
        // Both sections start hidden, and each bind path decides which one to show.
        ll_user_info.setVisibility(View.GONE);
        ll_add_cart = (LinearLayout) findView(R.id.ll_add_cart);
        ll_add_cart.setVisibility(View.GONE);

        tv_price = (TextView) findView(R.id.tv_price);
        tv_price_ori = (TextView) findView(R.id.tv_price_ori);
        // ORs the strike-through flag into the existing paint flags instead of replacing them, so
        // other flags already set stay in effect.
        tv_price_ori.getPaint().setFlags(tv_price_ori.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_comment_counts = (TextView) findView(R.id.tv_comment_counts);
        iv_add_cart = (ImageView) findView(R.id.iv_add_cart);

        // For a Post, the presenter gets the ids plus a target state of 0 when praise_status is
        // "1" and 1 otherwise, so each tap toggles. For a PostNew, the whole object and the
        // context are passed. Taps before any bind do nothing.
        View.OnClickListener praiseClicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemTypeInt == 1) {
                    if (mData != null)
                        praisePresenter.praise(mData.comment_id, mData.product_id, "1".equals(mData.praise_status) ? 0 : 1);
                } else if (itemTypeInt == 2) {
                    praisePresenter.praise(mDataNew, mContext);

                }

            }
        };
        // The count text and the icon share one listener, so tapping either behaves the same.
        tv_praise.setOnClickListener(praiseClicker);
        iv_praise.setOnClickListener(praiseClicker);

        // Opens the bound user's scheme through the Router, choosing the model by itemTypeInt. The
        // null checks ignore clicks that arrive before a bind.
        View.OnClickListener userClicker = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemTypeInt == 1 && mData != null) {
                    LogManager.getInstance().logInfo("bro", "mData.user_scheme: " + mData.user_scheme);
                    Router.create(mData.user_scheme).start(getContext());
                } else if (itemTypeInt == 2 && mDataNew != null) {
                    LogManager.getInstance().logInfo("bro", "mDataNew.user_scheme: " + mDataNew.user_scheme);
                    Router.create(mDataNew.user_scheme).start(getContext());
                }
            }
        };
        iv_user.setOnClickListener(userClicker);tv_user.setOnClickListener(userClicker);

    }


    /**
     * Builds the click event for a Post card with the same keys onBind puts into paramsForSA.
     * material_link is added only when scheme is non-null. It reads mData directly, so it is only
     * called from the card listener after the null check.
     */
    private void staticKouBei() {
        HashMap<String, String> params = new HashMap<>();
        params.put("material_id",mActivity.getShowId());
        params.put("material_name","report");
        if (mData.scheme != null)
            params.put("material_link",mData.scheme);
        params.put("material_page","picture_post_detail");
        params.put("params", "recommend_postid=" + mData.comment_id);

        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    /**
     * Click event for a PostNew card. Products report item_id and the detail link, other types
     * report show_id and the post detail link. The params entry always carries show_id, and
     * dataNew.type must be non-null.
     */
    private void staticStar(PostNew dataNew) {
        HashMap<String, String> params = new HashMap<>();
        if (dataNew.type.equals("product")) {
            params.put("material_id", dataNew.item_id);
            params.put("material_name", "product");
            if (mDataNew.detail_scheme != null)
                params.put("material_link", mDataNew.detail_scheme);
        } else {
            params.put("material_id", dataNew.show_id);
            params.put("material_name","post");
            if (mDataNew.post_detail_scheme != null)
                params.put("material_link", mDataNew.post_detail_scheme);
        }
        params.put("material_page","picture_post_detail");


        params.put("params", "recommend_postid=" + mDataNew.show_id);
        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();

        // Keeps the Runnable so onViewDetachedFromWindow can cancel it. The event is therefore
        // sent only if the view stays attached for 1000 ms.
        itemView.postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, mActivity);
            }
        }, 1000);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        // Cancelling the pending Runnable drops the view event for a card scrolled away within a
        // second. Clearing the reference avoids a second remove.
        if (runnableForSA != null) {
            itemView.removeCallbacks(runnableForSA);
            runnableForSA = null;

        }
    }

    @Override
    protected void onBind(Post data) {
        mData = data;
        // The type is set before any listener can run, so shared listeners and praise callbacks
        // route to mData.
        itemTypeInt = 1;
        // Recomputed on each bind from the current screen width.
        this.initCardWidth();
        tv_title.setVisibility(View.GONE);
        ll_user_info.setVisibility(View.VISIBLE);
        ll_add_cart.setVisibility(View.GONE);

        // The same map is reused and cleared, so a key such as material_link from an earlier bind
        // does not carry over when the new data has no scheme.
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }

        paramsForSA.put("material_id",mActivity.getShowId());
        paramsForSA.put("material_name","report");
        if (data.scheme != null)
            paramsForSA.put("material_link", mData.scheme);

        paramsForSA.put("material_page","picture_post_detail");
        paramsForSA.put("params", "recommend_postid=" + mData.comment_id);

        Glide.with(getContext()).load(mData.user_face).apply(RequestOptions.circleCropTransform()).into(iv_user);

        CommentImage image = mData.image;
        if (image != null) {
            // Skips the height change and the reload when the URL matches the previous bind. The
            // height is cardWidth divided by the image's scale ratio.
            if (!TextUtils.equals(imageUrl, image.imageLarge)) {
                imageUrl = image.imageLarge;

                iv_img.setVisibility(View.VISIBLE);
                image.setScaleWH(image.width, image.height);
                int height = (int) (cardWidth / image.getScaleWH());
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.height = height;
                iv_img.setLayoutParams(layoutParams);
                Glide.with(getContext()).load(image.imageLarge).into((iv_img));
            }
        } else {
            // Resetting to an empty string lets the next bind with a non-empty URL count as a
            // change.
            imageUrl = "";
            iv_img.setVisibility(View.GONE);
        }
        tv_description.setText(mData.content);
        tv_user.setText(mData.user_name);

        // A count of "0" shows as blank. Otherwise the text color reflects praise_status.
        if (TextUtils.equals(mData.praise_count, "0")) {
            tv_praise.setText("");
        } else {
            tv_praise.setTextColor("1".equals(mData.praise_status) ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
            tv_praise.setText(mData.praise_count);

        }
        iv_praise.setImageResource("1".equals(mData.praise_status) ? likeIcons[0] : likeIcons[1]);

        // Replaced on every bind. It reads mData when clicked, so it follows the current binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    Router.create(mData.scheme).start(getContext());
                    staticKouBei();
                }
            }
        });

    }

    /**
     * Binds a PostNew, switching the holder to type 2. A null argument returns early and leaves
     * the previous binding and listeners in place. dataNew.type, addPurchStatus and obvLine are
     * compared with equals, so they must be non-null.
     */
    public void bindDataNew(final PostNew dataNew) {
        if (dataNew == null)
            return;
        initCardWidth();

        mDataNew = dataNew;

        itemTypeInt = 2;
        if (dataNew.type.equals("product")) {
            tv_title.setVisibility(View.GONE);
            ll_user_info.setVisibility(View.GONE);
            ll_add_cart.setVisibility(View.VISIBLE);
            // An addPurchStatus of "0" hides the cart icon, and an obvLine of "0" hides the
            // struck-through original price. Any other value shows them.
            if(dataNew.addPurchStatus.equals("0")) {
                iv_add_cart.setVisibility(View.GONE);
            }else {
                iv_add_cart.setVisibility(View.VISIBLE);
            }

            if(dataNew.obvLine.equals("0"))
                tv_price_ori.setVisibility(View.GONE);
            else
                tv_price_ori.setVisibility(View.VISIBLE);

            iv_img.setVisibility(View.VISIBLE);
            setImageWidthHeight(dataNew.productWidth, dataNew.productHeight);
            // This path loads images through ImageLoader2 and does not touch imageUrl, so each
            // bind reloads the image.
            ImageLoader2.getInstance().display(dataNew.productPic, iv_img, true);

            // Concatenating with "" turns each field into text. A null field would show as the
            // word null.
            tv_description.setText(dataNew.title + "");
            tv_price.setText(dataNew.now_price + "");
            tv_price_ori.setText(dataNew.ago_price + "");
            tv_comment_counts.setText(dataNew.tips + "");

            // The listener captures this dataNew, so a click opens the detail scheme of the item
            // bound when the listener was set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.create(dataNew.detail_scheme).start(getContext());
                    staticStar(dataNew);
                }
            });

            // When the activity's floating view is visible, an add-to-cart animation is bound from
            // the card image to it. The purchase scheme is then opened with the product detail
            // scheme in the extras.
            iv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity.getFtbView() != null && mActivity.getFtbView().getVisibility() == View.VISIBLE) {
                        AddCartManager.getChecker().check(mContext).bindStartView(iv_img).bindEndView(mActivity.getFtbView());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("product_scheme", dataNew.detail_scheme);
                    Router.create(dataNew.purchase_schema).withExtras(bundle).start(mContext);
                }
            });
        } else {
            // The title is not hidden by default here. Its visibility depends on whether
            // dataNew.title is empty.
            ll_user_info.setVisibility(View.VISIBLE);
            ll_add_cart.setVisibility(View.GONE);
            Glide.with(getContext()).load(dataNew.avatar_640).apply(RequestOptions.circleCropTransform()).into(iv_user);


            // The height is set before the URL check, so it is applied even when the image ends up
            // hidden.
            setImageWidthHeight(dataNew.imageWidth, dataNew.imageHeight);

            // TextUtils.isEmpty treats both null and "" as no image.
            if (!TextUtils.isEmpty(dataNew.url_1080)) {
                iv_img.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().display(dataNew.url_1080, iv_img, true);
            } else {
                iv_img.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(dataNew.title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(dataNew.title + "");
            }

            tv_description.setText(dataNew.description + "");
            tv_user.setText(dataNew.nickname + "");

            if (TextUtils.equals(dataNew.praise_count, "0")) {
                tv_praise.setText("");
            } else {

                tv_praise.setTextColor("1".equals(dataNew.is_praise) ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
                tv_praise.setText(dataNew.praise_count + "");
            }
            iv_praise.setImageResource("1".equals(dataNew.is_praise) ? likeIcons[0] : likeIcons[1]);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.create(dataNew.post_detail_scheme).start(getContext());
                    staticStar(dataNew);
                }
            });
        }

        // Rebuilt after the views so the delayed view event and staticStar report matching ids and
        // links.
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }
        if (dataNew.type.equals("product")) {
            paramsForSA.put("material_id", dataNew.item_id);
            paramsForSA.put("material_name", "product");
            if (mDataNew.detail_scheme != null)
                paramsForSA.put("material_link", mDataNew.detail_scheme);
        } else {
            paramsForSA.put("material_id", dataNew.show_id);
            paramsForSA.put("material_name", "post");
            if (mDataNew.post_detail_scheme != null)
                paramsForSA.put("material_link", mDataNew.post_detail_scheme);
        }
        paramsForSA.put("material_page", "picture_post_detail");
        paramsForSA.put("params", "recommend_postid=" + mDataNew.show_id);
    }

    /**
     * Half of the screen width minus 16dp. For example, a 1080px screen at 3x density gives (1080
     * - 48) / 2 = 516px.
     */
    private void initCardWidth() {
        screenWidth = CommonUtils2.getScreenWidth(getContext());
        cardWidth = (screenWidth - CommonUtils2.dipToPx(getContext(), 16)) / 2;
    }


    /**
     * Height is cardWidth divided by width/height. A zero width or height falls back to a ratio of
     * 1, which gives a square. For example, a 516px card with a 400x800 image gives ratio 0.5 and
     * height 1032px.
     */
    private void setImageWidthHeight(float productWidth, float productHeight) {
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();

        float imageRatio = 0;
        if ((productWidth != 0) && (productHeight != 0)) {
            imageRatio = productWidth / productHeight;
        }
        if (imageRatio == 0) {
            imageRatio = 1;
        }
        int height = (int) (cardWidth / imageRatio);
        layoutParams.height = height;
        iv_img.setLayoutParams(layoutParams);

    }

    /**
     * Only clears the three texts. Images, visibility and listeners stay until the next bind
     * replaces them.
     */
    @Override
    protected void onReset() {
        tv_description.setText("");
        tv_user.setText("");
        tv_praise.setText("");

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PostHolder bindPraiseClickListener(PraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
        return this;
    }

    /**
     * Writes the new status and count back into the bound model, so a later rebind of the same
     * object shows them. A count of "0" is stored and shown as an empty string. The branch is
     * chosen by itemTypeInt at the time of the callback.
     */
    @Override
    public void praiseSuccess(int like_status, String like_count) {
        if(itemTypeInt == 1) {
            if (mData != null) {
                mData.praise_status = like_status + "";
                if ("0".equals(like_count)) like_count = "";
                mData.praise_count = like_count;
                tv_praise.setText(like_count);
                tv_praise.setTextColor("1".equals(mData.praise_status) ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
                iv_praise.setImageResource("1".equals(mData.praise_status) ? likeIcons[0] : likeIcons[1]);
            }
        }else if(itemTypeInt == 2) {
            if(mDataNew != null) {
                mDataNew.is_praise = like_status + "";
                if ("0".equals(like_count)) like_count = "";
                mDataNew.praise_count = like_count;
                tv_praise.setText(like_count);
                iv_praise.setImageResource("1".equals(mDataNew.is_praise) ? likeIcons[0] : likeIcons[1]);
            }
        }
    }

    /**
     * Left empty, so a failed praise leaves the views as they were.
     */
    @Override
    public void praiseFail() {

    }

    /**
     * No progress indicator is shown while a praise request runs.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Has no work to do because showProgress shows nothing.
     */
    @Override
    public void closeProgress() {

    }

    /**
     * Redraws from mDataNew's current fields instead of taking arguments. It acts only while the
     * holder is bound to a PostNew.
     */
    @Override
    public void praiseSuccessNew() {
        if(itemTypeInt == 2) {
            if(mDataNew != null) {
                tv_praise.setText(mDataNew.praise_count);
                tv_praise.setTextColor("1".equals(mDataNew.is_praise) ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
                iv_praise.setImageResource("1".equals(mDataNew.is_praise) ? likeIcons[0] : likeIcons[1]);
            }
        }
    }


}
