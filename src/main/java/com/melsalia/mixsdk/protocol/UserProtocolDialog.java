/*
 * A non-cancelable dialog that shows the user agreement or privacy policy in a WebView, with two
 * tab buttons that switch pages and refuse and accept buttons that report the user's choice. The
 * constructor reads both URLs from metadata, builds and sizes the layout, then wires the buttons.
 * show loads a page only after the dialog is shown. Each choice button dismisses the dialog before
 * calling the listener, if one is set.
 */
package com.melsalia.mixsdk.protocol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.utils.ResourceUtil;

/**
 * 用户隐私协议
 */
public class UserProtocolDialog extends Dialog {
    private final Context context;
    private Button afButtonUserProtocol;
    private Button afButtonPrivacyPolicy;
    private WebView afUserProtocolWebView;
    private Button afUserProtocolRefuse;
    private Button afUserProtocolAccept;
    /**
     * Static defaults, overwritten from the Joy_User_Protocol metadata in every constructor; the
     * static field is shared by all instances.
     */
    private static String URL_USER_PROTOCOL = "https://protocol.example/agreement/agreement.html";
    /**
     * Overwritten from the Joy_Privacy_Policy metadata the same way.
     */
    private static String URL_PRIVACY_POLICY = "https://protocol.example/agreement/privacy-policy.html";

    private OnTwoButtonListener twoButtonListener;

    public UserProtocolDialog(Context context) {
        super(context, ResourceUtil.getStyle(context, "Joy_Protocol_Dialog"));
        this.context = context;
        URL_USER_PROTOCOL = JoySDK.getInstance().getMetaData().getString("Joy_User_Protocol", URL_USER_PROTOCOL);
        URL_PRIVACY_POLICY = JoySDK.getInstance().getMetaData().getString("Joy_Privacy_Policy", URL_PRIVACY_POLICY);
        // Layout setup must run first because initButtonListener uses the button fields found
        // there.
        setUserProtocolDialog();
        initButtonListener();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUserProtocolDialog() {
        // With back and outside touches disabled, the dialog closes only through refuse or accept.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View layout = getLayoutInflater().inflate(ResourceUtil.getLayoutId(context, "joy_layout_user_protocol"), null);

        // 全屏布局
        JoyUtils.requestLayoutFullscreen(this.getWindow(), layout);

        int width = ProtocolUtil.getScreenWidth(context);
        int height = ProtocolUtil.getScreenHeight(context);

        int dialogWidth;
        int dialogHeight;

        // max and min make the result independent of how the display reports orientation; for a
        // 1080x2340 screen, horizontal gives 2340*0.8=1872 by 1080*0.85=918 and vertical gives
        // 1080*0.9=972 by 2340*0.9=2106.
        if (JoySDK.getInstance().getSDKParams().isHorizontal()) {
            final int w = Math.max(width, height);
            final int h = Math.min(width, height);

            dialogWidth = (int) (w * 0.8);
            dialogHeight = (int) (h * 0.85);

        } else {
            final int w = Math.min(width, height);
            final int h = Math.max(width, height);

            dialogWidth = (int) (w * 0.9);
            dialogHeight = (int) (h * 0.9);
        }

        // If the screen size came back as 0, both dialog dimensions are 0 here.
        super.setContentView(layout, new LinearLayout.LayoutParams(dialogWidth, dialogHeight));

        // 按钮
        afButtonUserProtocol = layout.findViewById(ResourceUtil.getViewId(context, "joy_layout_button_user_protocol"));
        afButtonPrivacyPolicy = layout.findViewById(ResourceUtil.getViewId(context, "joy_layout_button_privacy_policy"));
        afUserProtocolRefuse = layout.findViewById(ResourceUtil.getViewId(context, "joy_layout_protocol_refuse"));
        afUserProtocolAccept = layout.findViewById(ResourceUtil.getViewId(context, "joy_layout_protocol_accept"));
        afUserProtocolWebView = layout.findViewById(ResourceUtil.getViewId(context, "joy_layout_protocol_web"));

        {
            // 文字大小
            afUserProtocolWebView.getSettings().setTextZoom(85);
            // 设置 WebView 可以执行 JavaScript 脚本
            afUserProtocolWebView.getSettings().setJavaScriptEnabled(true);
            afUserProtocolWebView.getSettings().setGeolocationEnabled(true);
            afUserProtocolWebView.getSettings().setDomStorageEnabled(true);
        }


        afUserProtocolWebView.setWebChromeClient(new WebChromeClient());
        afUserProtocolWebView.setWebViewClient(new WebViewClient() {
            /**
             * 当WebView需要加载一个URL时，此方法会被调用
             *
             * @param webView 触发此方法的WebView
             * @param url     即将要加载的页面的URL
             * @return 返回true则表明消息被处理了
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links open inside this WebView instead of being passed to another app.
                webView.loadUrl(url); // 重新加载新的页面
                return true;
            }

            /**
             * 证书错误时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any certificate error stops that page from loading.
                handler.cancel();
            }
        });

    }


    /**
     * 显示 “用户使用协议” 或者 “隐私政策”   true: 显示 “用户使用协议"
     * false: “隐私政策”
     */
    private void showPageContent(boolean showUserProtocol) {
        // The selected tab gets the button background and text color, and the other tab gets the
        // plain style, so only one tab looks active.
        if (showUserProtocol) {
            afButtonUserProtocol.setBackgroundResource(ResourceUtil.getDrawableId(context, "joy_protocol_button_bg"));
            afButtonUserProtocol.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "joy_protocol_button_text")));
            afButtonPrivacyPolicy.setBackgroundResource(ResourceUtil.getDrawableId(context, "joy_protocol_edittext_bg"));
            afButtonPrivacyPolicy.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "joy_protocol_text_main")));
            afUserProtocolWebView.loadUrl(URL_USER_PROTOCOL);
        } else {
            afButtonUserProtocol.setBackgroundResource(ResourceUtil.getDrawableId(context, "joy_protocol_edittext_bg"));
            afButtonUserProtocol.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "joy_protocol_text_main")));
            afButtonPrivacyPolicy.setBackgroundResource(ResourceUtil.getDrawableId(context, "joy_protocol_button_bg"));
            afButtonPrivacyPolicy.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context, "joy_protocol_button_text")));
            afUserProtocolWebView.loadUrl(URL_PRIVACY_POLICY);
        }
    }

    @Override
    public void show() {
        show(true); // 默认显示 “用户使用协议”
    }

    /**
     * @param showUserProtocol 默认 true 显示用户使用协议，false显示隐私政策
     */
    public void show(boolean showUserProtocol) {
        // The dialog is shown first and the page is loaded after it.
        super.show();
        showPageContent(showUserProtocol);
    }

    private void initButtonListener() {

        // 用户使用协议
        afButtonUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageContent(true);
            }
        });

        // 隐私政策
        afButtonPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageContent(false);
            }
        });

        // 拒绝
        afUserProtocolRefuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the listener runs, such as
                // ProtocolActivity finishing or starting the next activity.
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.onRefuse();
                }
            }
        });

        // 同意并接受
        afUserProtocolAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.onAccept();
                }
            }
        });
    }


    /**
     * With no listener set, refuse and accept only dismiss the dialog.
     */
    public void setTwoButtonListener(OnTwoButtonListener twoButtonListener) {
        this.twoButtonListener = twoButtonListener;
    }


    public interface OnTwoButtonListener {

        void onRefuse();

        void onAccept();
    }

}
