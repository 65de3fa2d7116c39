package com.jm.android.selrelor.loan;

/**
 * The loan module's resources under the names its dialog and controller code use: each entry is
 * the module's R value of the same name.
 */
public final class AppResources {
    public static final class IdRes {
        public static final int confirm_dialog_cancel = R.id.confirm_dialog_cancel;
        public static final int confirm_dialog_cancel_layout = R.id.confirm_dialog_cancel_layout;
        public static final int confirm_dialog_confirm = R.id.confirm_dialog_confirm;
        public static final int confirm_dialog_confirm_layout = R.id.confirm_dialog_confirm_layout;
        public static final int confirm_dialog_content = R.id.confirm_dialog_content;
        public static final int confirm_dialog_divider = R.id.confirm_dialog_divider;
        public static final int confirm_dialog_title = R.id.confirm_dialog_title;
    }

    public static final class IdRes2 {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_submit = R.id.btn_submit;
    }

    public static final class LayoutRes {
        public static final int loan_confirm_dialog = R.layout.loan_confirm_dialog;
    }

    public static final class StringRes2 {
        public static final int dialog_title = R.string.dialog_title;
        public static final int init_data_failed = R.string.init_data_failed;
    }

    public static final class StyleRes {
        public static final int LoanDialog = R.style.LoanDialog;
    }
}
