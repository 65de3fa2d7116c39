/*
 * Shows one capture tile that displays either a prompt icon or the captured image for a front ID
 * card, back ID card or liveness check. setType stores the kind, refreshes the tile and installs a
 * click handler that asks the given FaceManager to start the matching capture. setScanComplete
 * records the resulting image path and refreshes again. updateView draws from three shared fields,
 * cardType, scanned and imagePath, so until setType is called the type stays NONE: nothing is
 * drawn and clicks do nothing.
 */
package com.jm.android.selrelor.loan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.e.ClickThrottle;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.manager.FaceManager;

import java.io.File;

public class ShowCardView extends RelativeLayout {

    public enum Type {
        NONE,
        FRONT_IDCARD,
        BACK_IDCARD,
        LIVENESS
    }

    /**
     * Read again at click time by the listener, not captured once, and left package-visible.
     */
    Type cardType = Type.NONE;
    private ImageView cardImage;
    private ImageView scanButton;
    private TextView noteText;

    /**
     * Set only together with imagePath in setScanComplete, so scanned being true implies imagePath
     * is non-empty.
     */
    private boolean scanned = false;

    private String imagePath = "";

    public ShowCardView(Context context) {
        this(context, null);
    }

    public ShowCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.loan_auth_card_layout, this);
        cardImage = (ImageView) findViewById(R.id.loan_card_image);
        scanButton = (ImageView) findViewById(R.id.loan_card_goto_scan);
        noteText = (TextView) findViewById(R.id.loan_card_note);
    }

    /**
     * Each call replaces the click listener, so the latest manager passed in is the one used. The
     * view is refreshed before the listener is attached.
     */
    public void setType(final FaceManager manager, Type type) {
        cardType = type;
        updateView();

        cardImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickThrottle reports as rapid returns early, so no capture is
                // started for it.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                // Switches on the field rather than the argument, so it always launches the
                // capture for the current type; NONE launches nothing.
                switch (cardType) {
                    case FRONT_IDCARD: {
                        manager.startIDCardScan(IDCardData.Slide.FRONT);
                    }
                    break;
                    case BACK_IDCARD: {
                        manager.startIDCardScan(IDCardData.Slide.BACK);
                    }
                    break;
                    case LIVENESS: {
                        manager.startLivenessCheck();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Both ID card kinds hide the note until scanned and then show it with the saved photo loaded
     * from imagePath. Liveness keeps the note visible and only swaps its text and the picture.
     */
    private void updateView() {
        switch (cardType) {
            case FRONT_IDCARD: {
                if (scanned) {
                    noteText.setVisibility(VISIBLE);
                    noteText.setText(getResources().getString(R.string.loan_front_idcard_note_scaned));
                    Glide.with(getContext()).load(new File(imagePath)).into(cardImage);
                } else {
                    noteText.setVisibility(GONE);
                    Glide.with(getContext()).load(R.drawable.loan_front_idcard_scan_icon).into(cardImage);
                }
            }
            break;
            case BACK_IDCARD: {
                if (scanned) {
                    noteText.setVisibility(VISIBLE);
                    noteText.setText(getResources().getString(R.string.loan_back_idcard_note_scaned));
                    Glide.with(getContext()).load(new File(imagePath)).into(cardImage);
                } else {
                    noteText.setVisibility(GONE);
                    Glide.with(getContext()).load(R.drawable.loan_back_idcard_scan_icon).into(cardImage);
                }
            }
            break;
            case LIVENESS: {
                noteText.setVisibility(VISIBLE);
                if (scanned) {
                    noteText.setText(getResources().getString(R.string.loan_liveness_checked));
                    Glide.with(getContext()).load(new File(imagePath)).into(cardImage);
                } else {
                    Glide.with(getContext()).load(R.drawable.loan_bankcard_scan_icon).into(cardImage);
                    noteText.setText(getResources().getString(R.string.loan_liveness_check));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * An empty or null path resets the tile to unscanned. For example, passing "" after a
     * successful scan brings the prompt icon back and hides the ID card note.
     */
    public void setScanComplete(String path) {
        if (!TextUtils.isEmpty(path)) {
            scanned = true;
            imagePath = path;
        } else {
            scanned = false;
            imagePath = "";
        }

        updateView();
    }
}
