package com.jm.android.selrelor.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.FeedbackForSearchHandler;
import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.tools.UrlPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback on a search result: the user picks one of the questions the search answered with
 * (or writes a line) and it is sent, with the searched word, as account feedback.
 */
public class SearchFeedbackDialog {
    private final SelreLorBaseActivity activity;
    private final FilterHandler filterHandler;
    private final String keyword;
    private AlertDialog dialog;
    private int checked = -1;

    public SearchFeedbackDialog(SelreLorBaseActivity activity, FilterHandler filterHandler, String keyword) {
        this.activity = activity;
        this.filterHandler = filterHandler;
        this.keyword = keyword;
    }

    public void init() {
        final String[] questions = filterHandler == null || filterHandler.questions == null ? new String[0]
                : filterHandler.questions.toArray(new String[filterHandler.questions.size()]);
        final EditText input = new EditText(activity);
        dialog = new AlertDialog.Builder(activity).setTitle("搜索结果反馈").setView(input)
                .setSingleChoiceItems(questions, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        checked = which;
                    }
                }).setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        StringBuilder comments = new StringBuilder(keyword == null ? "" : keyword);
                        if (checked >= 0) {
                            comments.append(' ').append(questions[checked]);
                        }
                        if (!TextUtils.isEmpty(input.getText())) {
                            comments.append(' ').append(input.getText());
                        }
                        submit(comments.toString());
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }

    private void submit(String comments) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("comments", comments);
        params.put("contact", "");
        final FeedbackForSearchHandler handler = new FeedbackForSearchHandler();
        ApiClient.request(activity, handler, params, UrlPath.FEEDBACK, new ApiCallback(activity) {
            @Override
            public void onSuccess(int statusCode, String message) {
                Toast.makeText(context, TextUtils.isEmpty(handler.message) ? "感谢您的反馈" : handler.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
