/*
 * Keeps a weak handle to the current Activity and uses Android dialogs and toasts to show fixed
 * text to the user. updateActivity must be called before getCurActivity or showToast can do
 * anything. Until then, or once the Activity has been garbage-collected, getCurActivity returns
 * null and showToast does nothing. The two dialog builders do not read the shared handle; they
 * take their Activity as an argument. Each builder ties its two buttons to caller-supplied
 * Runnables and passes the created dialog to DialogUtils.showSelf.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.cocos2dx.cpp.utils.DialogUtils;

public class AppUtils {
    /**
     * Held weakly so this static field does not keep a destroyed Activity alive. Null until the
     * first updateActivity call.
     */
    static private WeakReference<Activity> sActivityRef;

    /**
     * Returns null in two cases: updateActivity has never run, or the referenced Activity has been
     * collected. Callers must check for null before using the result.
     */
    static public Activity getCurActivity() {
        // Guards the first-use case, where no reference exists yet and calling get() would throw.
        if (null == sActivityRef) {
            return null;
        }
        return sActivityRef.get();
    }

    /**
     * Builds an "about" dialog with a title, a long fixed message and two buttons. Both Runnables
     * must be non-null, because each is run directly when its button is clicked. The Activity is
     * used as the builder's context and also as the dialog's owner.
     */
    public static void showInfoDialog(Activity activity, final Runnable positiveRunnable, final Runnable negativeRunnable) {
        AlertDialog dialog = new AlertDialog
                .Builder(activity)
                .setTitle("关于")
                .setMessage("示例出品方（“示例方”）为《冒险之王》的所有者及经营者。\n" +
                        "您可致函下列地址提出存取或修正之要求：\n" +
                        "　　·示例市示例路1号（000000）\n" +
                        "　　·示例出品方\n" +
                        "　　·电子邮件地址：privacy@contact.example\n" +
                        "示例方致力于为您提供高效、全面、安全服务，将遵循法律规定及以上要求，保护您的个人信息安全，但由于互联网技术限制以及存在各种恶意手段，示例方不可能确保您的个人信息安全万无一失。对此，示例方会制定应急处理措施，包括推送通知、发布公布或其他技术手段，尽可能减少信息泄露等安全事件给您造成的影响。\n" +
                        "示例方也强烈建议您能够采取使用复杂密码、不定期修改密码、妥善保管个人信息、不将已有账号密码透露给他人的措施，积极保护个人信息安全。\n" +
                        "为向您提供更好的服务，示例方将不时推进技术升级、更新技术服务，并根据变化对本隐私政策进行修订，此修订构成本隐私政策的一部分、或者替代本隐私政策的相关内容。任何一次隐私政策的更新，示例方都会在《冒险之王》上进行公告或以其他适当方式提醒您，以便您及时了解最新隐私政策内容。\n" +
                        "如您对示例方的隐私政策有任何疑问、意见或建议，您可随时按本隐私政策中提及的联系方式联系我们。\n")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs inside the dialog's click listener, so the caller's code executes
                        // on the UI thread after the user taps the positive button.
                        positiveRunnable.run();
                    }
                })
                .setNegativeButton("更多精彩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The negative button simply forwards to the caller's Runnable. Whatever
                        // follows, such as opening more content, is decided by the caller.
                        negativeRunnable.run();
                    }
                })
                .create();
        // Records the owning Activity on the dialog so code holding only the dialog can reach it.
        dialog.setOwnerActivity(activity);
        DialogUtils.showSelf(dialog);
    }

    /**
     * Works like showInfoDialog but shows the privacy-policy text, with agree and disagree
     * buttons. Acting on acceptance or refusal is left entirely to the two Runnables.
     */
    public static void showPrivacyDialog(Activity activity, final Runnable positiveRunnable, final Runnable negativeRunnable) {
        AlertDialog dialog = new AlertDialog
                .Builder(activity)
                .setTitle("隐私协议")
                .setMessage(
                        "最近更新日期：2021年10月9日\n" +
                        "生效日期：2021年10月9日\n" +
                        "示例出品方（“示例方”）为《冒险之王》的所有者及经营者。\n" +
                        "示例方尊重阁下的个人隐私权，不会公开、透露或修改您已提供的全部资料信息及所注册的账户内容，并将采取适当及合理的步骤及措施保护您的敏感信息。但阁下明白您向示例方提供之任何及所有资料将会被收集及可能作下列用途，您明白向示例方提供的任何所有资料将收集起来，可用来作为：\n" +
                        "\n" +
                        "　　·收集数据作身份核证及纪录；\n" +
                        "　　·提供商品；\n" +
                        "　　·处理任何从商品中取得或与商品有关之利益事宜；\n" +
                        "　　·分析、确认及／或查核阁下信贷、付账及/或与商品供应有关之状况；\n" +
                        "　　·将阁下资料进行分析及与其他人的资料作比较，藉以按需要制定产品或服务及／或市场推广（直销或其他方式）计划；\n" +
                        "　　·向您发出有关不同产品和服务的资料；\n" +
                        "　　·保存通讯联络资料；\n" +
                        "　　·汇制有关网站使用的总量统计；\n" +
                        "　　·处理您的订单；\n" +
                        "　　·处理任何付款指示，直接扣缴费用及／或处理阁下要求之信贷安排；\n" +
                        "　　·进行内部监控，包括计算用户应收或拖欠的款项，向用户及其担保人支付或收取有关款项，以及收取任何费用或强制履行用户授予或获授予之担保责任；\n" +
                        "　　·方便日常操作阁下之帐户及／或收取与商品有关之未缴款项；\n" +
                        "　　·将用户的数据与用户所提供的其他资料（不管作何种用途）作比较，包括无限制地进行与用户对立之行动（不管有关比较是用人手或自动化方法进行）；\n" +
                        "　　·不时向用户传送慈善机构或由示例方选择之任何其他组织的宣传及／或市场推广资料或其他资讯；\n" +
                        "　　·满足中华人民共和国（包括香港特别行政区）或任何其他适用执法地区之任何法律、行政制度或规例的要求，包括披露或通知要求；\n" +
                        "·执行用户的指示，回应该用户或以该用户名义提出的查询，并向用户提供有效而快捷的服务。\n" +
                        "示例方重视个人信息安全，将竭力在技术和管理等方面保护已收集到的个人信息完整，防止个人信息被不当使用、或被非法公开、修改、损坏、丢失或泄漏。\n" +
                        "示例方对于收集、使用、保存、披露、转移、保护及存取资料的措施和做法，均符合中华人民共和国法律，符合本文条款。\n" +
                        "阁下知道、同意及授权把所提供的资料保留及储存在示例方的一个或多个境内数据库中，除此之外，示例方会将您提供的个人信息等资料在以下情形中予以提供、披露、存取：\n" +
                        "　　·示例方机构内的任何人士或法人团体或部门及／或示例集团；\n" +
                        "　　·对示例方须履行保密责任之人士或法人团体；\n" +
                        "　　·示例方之雇员；\n" +
                        "　　·示例方为上述目的或与上述目的有关而聘用之任何合约承包商、代理商、其他人士或法人团体，或向示例方提供行政、电讯、电脑、付账、证券结算、保险、专业服务或其他服务之任何第三者；\n" +
                        "　　·与用户有交往或计划有交往之任何银行、金融机构或其他机构；\n" +
                        "　　·向示例方提供服务的信贷咨询机构，或同类型之信贷资讯服务公司；\n" +
                        "　　·任何获示例方辖下公司转让或计划转让权益及／或责任之人士或公司，而此等权益及／或责任与用户或与向用户提供之产品或服务有关；\n" +
                        "　　·任何涉及示例方向用户供应服务和产品之提名人、信托人、联合信托人、注册组织、托管人、保险公司、地产经纪、律师或其他人士；或按适用法律、行政制度或规例要求，示例方必须向其作出披露之任何人士；或·任何合理地要求示例方作出相同披露之人士，以便示例方能执行本文中列明之目的。\n" +
                        "您同意，示例方为达到以下目的而在合理、必要的情况下可公开您的资料，即为了(i)遵守有关法律，(ii)执行或实施示例方的任何用户协议的条款，(iii)保障示例方与示例方用户的权利、财产或利益，或(iv)遵守隐私政策声明。您有权查阅示例方持有的您的资料，有权要求更正您的资料，有权知道对任何此类要求所采取的行动，并且／或有权要求在您的资料上附上您发给公司的声明以陈述您已要求更正资料。为了满足您在这方面的要求而涉及的时间及工作，您同意向示例方支付示例方要求的合理收费。鉴于互联网的性质，示例方不能保证数据传输是百分之百的可靠。但是示例方将采取所有实际可行的措施，确保由示例方经网站收集到的任何资料不受第三方的干扰。但是，请知道示例方的广告商或在示例方的网站上设有链接的其他网站可能在收集您的个人数据。示例方一旦收到资料，将按照一贯的严格安全和保密准则保存资料。\n" +
                        "示例方将于阁下维持已登记用户身份期间，保留阁下之个人资料。阁下向示例方提供能核证个人身份的资料后，可能不时收到示例方的电话、电子邮件及直销邮件，内含推广产品或服务等资料。若阁下不想收到此等资料，请致函下列地址。示例方亦可能要求阁下在签订任何示例方之收费服务前，表明您的意愿。阁下也可以到示例网站查阅及更新个人资料。\n" +
                        "您可致函下列地址提出存取或修正之要求：\n" +
                        "　　·示例市示例路1号（000000）\n" +
                        "　　·示例出品方\n" +
                        "　　·电子邮件地址：privacy@contact.example\n" +
                        "示例方致力于为您提供高效、全面、安全服务，将遵循法律规定及以上要求，保护您的个人信息安全，但由于互联网技术限制以及存在各种恶意手段，示例方不可能确保您的个人信息安全万无一失。对此，示例方会制定应急处理措施，包括推送通知、发布公布或其他技术手段，尽可能减少信息泄露等安全事件给您造成的影响。\n" +
                        "示例方也强烈建议您能够采取使用复杂密码、不定期修改密码、妥善保管个人信息、不将已有账号密码透露给他人的措施，积极保护个人信息安全。\n" +
                        "为向您提供更好的服务，示例方将不时推进技术升级、更新技术服务，并根据变化对本隐私政策进行修订，此修订构成本隐私政策的一部分、或者替代本隐私政策的相关内容。任何一次隐私政策的更新，示例方都会在《冒险之王》上进行公告或以其他适当方式提醒您，以便您及时了解最新隐私政策内容。\n" +
                        "如您对示例方的隐私政策有任何疑问、意见或建议，您可随时按本隐私政策中提及的联系方式联系我们。\n" +
                        "更新日期：2021年10月9日\n"
                )
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Called when the user taps the agree button.
                        positiveRunnable.run();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Called when the user taps the disagree button.
                        negativeRunnable.run();
                    }
                })
                .create();
        dialog.setOwnerActivity(activity);
        DialogUtils.showSelf(dialog);
    }


    /**
     * Shows a long-duration toast on the Activity most recently passed to updateActivity. It can
     * be called from any thread.
     */
    public static void showToast(String message) {
        Activity activity = getCurActivity();
        // If no Activity is available, the message is dropped without any error.
        if (null != activity) {
            // Posts the toast to the UI thread, because callers may be on a non-UI thread such as
            // the game's render thread.
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Uses the Activity and message captured when showToast was called, even
                    // though the toast runs later on the UI thread.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Replaces any earlier reference, so only the last Activity passed in is used. Passing null
     * yields a reference whose get() returns null, which disables showToast.
     */
    public static void updateActivity(Activity activity) {
        sActivityRef = new WeakReference<>(activity);
    }
}
