/*
 * Routes the help-center entry: logged-out users go to the login screen, and logged-in users pick
 * a channel from a single-choice dialog. The first choice opens the Facebook page. This uses a
 * VIEW intent built from the remote config when its new-customer-service flag is on, and the
 * in-app WebView otherwise or on any error. The second choice opens a fixed LINE chat link. The
 * Facebook URL depends on whether the Facebook app is installed and on its version code.
 */
package app.bookshelf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.ui.activity.LWebViewActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import app.util2.DialogUtils;
import app.util2.LogUtils;

/** Facebook客服支持管理类，根据配置决定使用新版客服（App跳转）还是WebView加载，另可打开LINE */
public class FacebookSupport {

    private static volatile FacebookSupport instance;

    /**
     * 构造方法, 单例模式私有化
     */
    private FacebookSupport() {

    }

    /**
     * 构建打开 Facebook 客服页面的 Intent, 无应用可处理时改用配置的 fbserver 地址
     */
    private Intent buildIntent(Context context) {
        String pageUrl = getFacebookUrl(context);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        // A null resolveActivity means no installed app handles the chosen URI, so the intent
        // falls back to the configured fbserver address.
        if (null == (intent.resolveActivity(context.getPackageManager()))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfigManager.getInstance().getConfigData().getFbserver()));
        }
        return intent;
    }

    /**
     * 获取 Facebook 客服页面URL
     *
     * <ul>
     *     <li>Facebook App 版本号 >= 3002850: 返回 fb://facewebmodal/ 路径</li>
     *     <li>较低版本: 返回 fb://page/ 路径</li>
     *     <li>未安装 Facebook App: 返回 fbserver 地址</li>
     * </ul>
     */
    private String getFacebookUrl(Context context) {
        String url;
        String fbUrl = AdConfigManager.getInstance().getConfigData().getFbserver();
        String pageId = AdConfigManager.getInstance().getConfigData().getFbPageId();
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException here means the Facebook app is not installed, which selects
            // the plain fbserver address.
            PackageInfo info = pm.getPackageInfo("com.facebook.katana", 0);
            // Versions at or above the threshold get the facewebmodal form wrapping fbserver;
            // older ones open the page by the configured page id.
            if (info.versionCode >= 3002850) {
                url = "fb://facewebmodal/f?href=" + fbUrl;
            } else {
                url = "fb://page/" + pageId;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            url = fbUrl;
        }
        return url;
    }

    /**
     * 获取 FacebookSupport 唯一实例
     */
    public static FacebookSupport getInstance() {
        if (instance == null) {
            synchronized (FacebookSupport.class) {
                if (instance == null) {
                    instance = new FacebookSupport();
                }
            }
        }
        return instance;
    }


    /**
     * 处理客服选择结果, 根据用户选择打开对应客服渠道
     */
    private void onChoiceSelected(Context context, DialogInterface dialog, int which) {
        // Indices 0 and 1 follow the order of array_custom_service_type; any other index only
        // dismisses the dialog.
        if (which == 0) {
            openCustomerService(context);
        } else if (which == 1) {
            openLine(context);
        }
        DialogUtils.dismissDialog((Dialog) dialog);
    }

    /**
     * 显示客服渠道选择对话框
     */
    private void showChoiceDialog(Context context) {
        // Item 0 is preselected; the listener fires on each tap, so one tap both opens a channel
        // and closes the dialog.
        DialogUtils.showDialog(new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.str_help_center)).setSingleChoiceItems(context.getResources().getStringArray(R.array.array_custom_service_type), 0, (dialog, which) -> { onChoiceSelected(context, dialog, which); }).create());
    }

    /**
     * 以WebView方式打开Facebook客服页面
     */
    private void openWebPage(Context context) {
        String url = AdConfigManager.getInstance().getConfigData().getFbserver();
        Intent intent = new Intent(context, LWebViewActivity.class);
        // LWebViewActivity is started with the title and url extras, the url being the configured
        // fbserver address.
        intent.putExtra("title", context.getResources().getString(R.string.str_contact_us));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 展示客服入口, 已登录显示渠道选择对话框, 未登录跳转登录页
     */
    public void showCustomerService(Context context) {
        UserAccount accountManager = UserAccount.getInstance();
        if (!accountManager.isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }
        showChoiceDialog(context);
    }

    /**
     * 根据配置打开 Facebook 客服页面: 启用新版客服时跳转 Facebook, 否则或出错时以 WebView 打开
     *
     * @param context 上下文
     */
    public void openCustomerService(Context context) {
        try {
            // Any exception, such as no activity found for the built intent or a failed config
            // read, falls through to the WebView page.
            if (AdConfigManager.getInstance().getConfigData().isUseNewCustomerService()) {
                context.startActivity(buildIntent(context));
            } else {
                this.openWebPage(context);
            }
            return;
        } catch (Exception exception) {
            this.openWebPage(context);
            return;
        }
    }

    /**
     * 打开LINE聊天页面
     *
     * @param context 上下文
     */
    public void openLine(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/ti/p/%40exampleid"));
            context.startActivity(intent);
        } catch (Exception exception) {
            // Failure to start the LINE link, for example when no app handles it, is only logged.
            LogUtils.logError(exception.toString());
        }
    }
}
