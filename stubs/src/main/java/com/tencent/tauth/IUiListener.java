// Stand-in for the QQ open-platform SDK (com.tencent.tauth, pre-3.5): the callback of a login or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
