/*
 * Shows a title-less dialog with a guide image and a row of link buttons, all described by the
 * NewRegisterGuideResp in guideResp. onCreate passes the fragment and its arguments to Parceler.a.
 * onCreateView inflates the layout and finds the image, the button row and the close view.
 * onViewCreated then loads the image and wires the close view. The buttons are bound only after
 * the image load reports a bitmap, and a failed or empty load dismisses the dialog instead.
 */
package com.jm.android.selrelor.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.NewRegisterGuideResp;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.lzh.compiler.parceler.annotation.Dispatcher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@Dispatcher
public class NewRegisterGuideDialog extends DialogFragment{


    @Arg
    NewRegisterGuideResp guideResp;

    View closeButton;
    LinearLayout buttonLayout;
    CompactImageView guideImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("newRegister", "onCreate");
        setStyle(STYLE_NO_TITLE, 0);
        Parceler.a(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent so that only the inflated layout's own drawing
        // shows around the content.
        getDialog().getWindow().
                setBackgroundDrawableResource(R.color.transparent);
        Log.e("newRegister", "onCreateView");
        View view = inflater.inflate(R.layout.frag_dialog_new_guide, container, false);
        guideImage = (CompactImageView) view.findViewById(R.id.guide_img);
        buttonLayout = (LinearLayout) view.findViewById(R.id.btn_layout);
        closeButton = view.findViewById(R.id.close);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The image URL is requested twice: displayImage fills the view, and the separate
        // loadImage callback decides whether the dialog stays open.
        ImageLoader.getInstance().displayImage(guideResp.getImage(), guideImage);
        ImageLoader.getInstance().loadImage(guideResp.getImage(), new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismiss();
            }

            @Override
            public void onResponse(ImageContainer imageContainer, boolean b) {
                // Volley can answer at once with isImmediate true and a null bitmap while the
                // image is still loading; that call is skipped so the decision waits for the later
                // response.
                if(b && imageContainer.getBitmap() == null)
                    return;
                if(imageContainer.getBitmap() == null)
                    dismiss();
                else
                    bindButtons();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @NBSInstrumented
    class UrlClickListener implements View.OnClickListener{
        String url;

        public UrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            URLSchemeEngine.openScheme(getActivity(), url);
            NewRegisterGuideDialog.this.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Pairs button entries with child views of buttonLayout by index, up to the smaller of the two
     * counts. With 3 children and 2 entries, max is min(2, 1) = 1, so children 0 and 1 get a
     * listener and become visible. A null or empty list gives max -1 and binds nothing.
     */
    final void bindButtons(){
        List<NewRegisterGuideResp.ButtonBean> datas = guideResp.getButton();

        int size = datas == null ? 0 : datas.size();
        int count = buttonLayout.getChildCount();

        for(int i = 0, max = Math.min(count - 1, size - 1); i <= max; i++){
            View view = buttonLayout.getChildAt(i);
            view.setOnClickListener(new UrlClickListener(datas.get(i).getUrl()));
            view.setVisibility(View.VISIBLE);
        }
    }
}
