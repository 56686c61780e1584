/*
 * Builds and shows the app's pop-up dialogs: notices, confirm prompts, privacy consent, product
 * and trade menus, a trace QR code, a crop-cycle picker and a share sheet. Each reports the user's
 * choice back through the abstract callbacks onOk, onOk1 and off, and the optional onCancel hook.
 * A caller subclasses it, usually anonymously, with an Activity and then calls one show method.
 * Most show methods inflate a layout into a new Dialog, store it in the shared dialog field and
 * wire listeners that call a callback and then dismiss. Because each call replaces dialog and
 * sureBtn, later listeners, network callbacks and tasks dismiss whichever dialog was shown last on
 * that instance. The crop-cycle picker keeps the chosen node in the static name field and hands it
 * to one of two background tasks, which clear it when they finish.
 */
package com.lorbera.klnmy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.WriterException;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.CropPhotoAvtivity;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.StartSyuanActivity2;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.activity.suyuan.ShopDingDanActivity;
import com.lorbera.klnmy.activity.suyuan.ShopPingJiaActivity;
import com.lorbera.klnmy.adapter.NoteAdap;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.resultBean.CropCycle;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

public abstract class DialogUtil {
    /**
     * Dialog most recently shown by this instance. Every show method except showDialogList and the
     * share sheet overwrites it, and button, network and task callbacks dismiss through it, so
     * they act on the latest one.
     */
    private Dialog dialog;
    /**
     * Confirm button of the current dialog, looked up again by each show method; in showYear it
     * holds the year_now view instead.
     */
    TextView sureBtn;
    /**
     * Activity that owns every dialog. It is used to inflate layouts, show toasts, start
     * activities and read the display size from its WindowManager.
     */
    private Activity context;
    /**
     * Node name picked in the crop-cycle list. Because it is static, all instances share it. The
     * list click sets it, the confirm check in showDialog6 rejects it while empty, and both upload
     * tasks reset it to empty when they finish.
     */
    public static String name = "";
    /**
     * Consent checkbox state for showYinSi. It is kept across repeated calls on the same instance,
     * so the box reopens as it was left unless the cancel button reset it to false.
     */
    boolean isCheck = false;
    /**
     * Nothing is shown until a show method is called; the Activity must stay alive while its
     * dialogs are up, since every view and toast is built from it.
     */
    public DialogUtil(Activity context) {
        super();
        this.context = context;
    }

    /**
     * 选择对话框
     *
     */
    public void showDialogList(final String charSequence[]) {
        //创建对话框创建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("ok")
                .setIcon(R.drawable.ic_launcher)

                .setItems(charSequence, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shows the tapped entry, looked up by its index which, and then fires
                        // onOk; the chosen text is not passed to the callback.
                        Toast.makeText(context, charSequence[which], Toast.LENGTH_SHORT).show();
                        onOk();
                        dialog.dismiss();
                    }
                });

        //使用设置好的参数创建对话框
        AlertDialog ad = builder.show();
    }




    /**
     * Information-only notice on the shared location layout. The cancel button is hidden, and the
     * relabeled confirm button just dismisses without calling any callback; a tap outside also
     * closes it.
     */
    public void showDialog(String content) {
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);// 点击弹窗外围，弹窗消失
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        cancleBtn.setVisibility(View.GONE);
        sureBtn.setText("知道了");
        title.setText("示例云平台");
        et.setText(content);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹出对话框，关闭、确认
     */
    public void showDialog1(String content) {
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);// 点击弹窗外围，弹窗消失
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText("确定");
        cancleBtn.setText("取消");
        title.setText("示例云平台");
        et.setText(content);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only the confirm path reaches the subclass, via onOk; cancel and a tap outside dismiss
        // without a callback.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 商品
     *
     */
    public void showDialogSell(int state) {
        // Per-item product menu that only one of its entries can close, since outside taps are
        // ignored. Share maps to onOk, edit to onOk1 with an empty string, and delete to off.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_sell, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView shareTv = (TextView) contentView.findViewById(R.id.share_shop_tv);
        TextView bianji_tv = (TextView) contentView.findViewById(R.id.bianji_tv);
        TextView delete_tv = (TextView) contentView.findViewById(R.id.delete_tv);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.cancle_tv);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        View shareLine = (View) contentView.findViewById(R.id.share_line);
        // A state of 0 hides the share entry and its divider line; any other value shows both.
        if (state == 0) {
            shareLine.setVisibility(View.GONE);
            shareTv.setVisibility(View.GONE);
        } else {
            shareLine.setVisibility(View.VISIBLE);
            shareTv.setVisibility(View.VISIBLE);
        }
        bianji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk1("");
                dialog.dismiss();
            }
        });
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                off();
                dialog.dismiss();
            }
        });

        // Clears the window background so only the panel drawn by the layout is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * 交易
     *
     */
    public void showDialogShop(GetShopListResult item) {
        // Per-item trade menu. Every entry captures item, so each handler acts on the product that
        // was passed in; taps outside do not close it.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_shop, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView shareTv = (TextView) contentView.findViewById(R.id.share_shop_tv);
        TextView dingdan_detail_tv = (TextView) contentView.findViewById(R.id.dingdan_detail_tv);
        TextView guanbijiaoyi_tv = (TextView) contentView.findViewById(R.id.guanbijiaoyi_tv);
        TextView see_pingjia_tv = (TextView) contentView.findViewById(R.id.see_pingjia_tv);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.cancle_tv);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share sheet gets an absolute image address, made by prefixing the server
                // base to the item's image path, plus the name and the goods id used to build the
                // product link.
                showSelectDialog(AppConst.SERVER_WJH_BASE1+item.getImg(),item.getName(),item.getGoods_id());
                dialog.dismiss();
            }

        });
        dingdan_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // spec_array holds JSON, and the first spec key's first value entry supplies the
                // label sent as guige. For {"a":{"value":[{"k":"500g"}]}} the chain reads key a,
                // then element 0, then key k, and sends 500g.
                String spec_array = item.getSpec_array();
                try {
                    JSONObject jo =new JSONObject(spec_array);
                    // keys().next() throws NoSuchElementException on an empty object. That case
                    // and malformed JSON are caught, so ShopDingDanActivity simply does not open,
                    // while the menu still closes below.
                    JSONObject jo2=  ((JSONObject) jo.get(jo.keys().next())).getJSONArray("value").getJSONObject(0);
                    String guige=(String) jo2.get(jo2.keys().next());
                    Intent intent = new Intent(context, ShopDingDanActivity.class);
                    intent.putExtra("shopId", item.getGoods_id());
                    intent.putExtra("guige", guige);
                    ActivityUtils.startActivity(intent);
                } catch (JSONException | NoSuchElementException e) {
                    // 规格解析失败时不跳转
                }
                dialog.dismiss();
            }
        });
        guanbijiaoyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog stays open behind this confirmation. closeJiaoYi is invoked on
                // the enclosing instance, so the dialog it dismisses is the shop menu and the
                // owner receives the result.
                new DialogUtil(context) {

                    @Override
                    protected void onOk1(String s) {

                    }

                    @Override
                    protected void off() {
                    }

                    @Override
                    protected void onOk() {
                        DialogUtil.this.closeJiaoYi(item);
                    }
                }.showDialog2("提示", "确定关闭该交易？", "确定", "取消");

            }
        });
        see_pingjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShopPingJiaActivity with the product's id, image path, name, price and raw
                // spec JSON, the last under the key shopUnit; the menu is dismissed right after
                // the start request.
                Intent intent = new Intent(context, ShopPingJiaActivity.class);
                intent.putExtra("shopId", item.getGoods_id());
                intent.putExtra("shopUrl", item.getImg());
                intent.putExtra("shopName", item.getName());
                intent.putExtra("shopPrice", item.getSell_price());
                intent.putExtra("shopUnit", item.getSpec_array());
                ActivityUtils.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Asks the server to close the trade for the item's goods id. Success shows a toast and calls
     * onOk, while a failed result or a transport failure calls off. Every response path then
     * dismisses this instance's current dialog.
     */
    public void closeJiaoYi(GetShopListResult item) {
        RetrofitClientWjh.getInstance().closeShop(context, item.getGoods_id(),
                new OnHttpResultListener<HttpResultWjh>() {
                    @Override
                    public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                        // An unsuccessful result in the body is handled like onFailure, just
                        // without the success toast.
                        if (httpResult.isSuccessful()) {
                            Toast.makeText(context, "交易已关闭", Toast.LENGTH_SHORT).show();
                            onOk();
                        } else {
                            off();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                        off();
                        dialog.dismiss();
                    }
                });

    }
    /**
     * 弹出对话框,返回，确认
     */
    public void showDialog2(String titles, String content, String sure, String cancle) {
        // Modal confirm with caller-supplied texts. Neither outside taps nor the back key close
        // it, so the user must pick one of the two buttons.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
        title.setText(titles);
        // Turns the two-character sequence backslash-n from server text into a real line break.
        String temp = content.replace("\\n", "\n");
        et.setText(temp);
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consumes the first back press. Repeated events from a held key fall through, but
                // setCancelable(false) below still keeps them from closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {  //在此屏蔽返回键 此处是退出的屏蔽
                    return true;
                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);// 不能用“返回键”取消
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel fires two hooks in order: first the optional onCancel, which does nothing
                // unless overridden, then the abstract off.
                onCancel();
                off();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹出对话框,返回，确认
     */
    public void showDialog3(String titles, String content, String sure, String cancle) {
        // Same modal layout as showDialog2, but with the cancel button hidden. Confirm, which
        // calls onOk, is the only way out; the cancel text is set yet never visible.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
        cancleBtn.setVisibility(View.GONE);
        title.setText(titles);
        String temp = content.replace("\\n", "\n");
        et.setText(temp);
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {  //在此屏蔽返回键 此处是退出的屏蔽
                    return true;
                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);// 不能用“返回键”取消
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the consent message with two tappable, green ranges, each opening HtmlViewActivity on
     * a different agreement address with has set to 1. The ranges are fixed character offsets,
     * [54,60) and [61,67), into the literal text, so rewording the message means recounting them
     * or the links will cover the wrong characters.
     */
    private SpannableString getClickableSpan(){
        SpannableString spanableInfo = new SpannableString("欢迎使用“示例云平台”APP!我们非常重视您的个人信息和隐私保护，在您使用“示例云平台”服务之前，请仔细阅读《用户协议》和《隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YONGHUXIEYI_URL);
                intent.putExtra("has",1);
                context.startActivity(intent);
            }
        },54, 60, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color span uses the same range as the click span before it, so the linked text is
        // the text that looks linked.
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yinsi_green)),54,60,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YINSI_URL);
                intent.putExtra("has",1);
                context.startActivity(intent);
            }
        },61, 67, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yinsi_green)),61,67,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return  spanableInfo;
    }

    /**
     * 显示隐私政策
     *
     */
    public void showYinSi() {
        // Consent gate with the back key and outside taps blocked. The message links work through
        // LinkMovementMethod, and onOk fires only once the agreement box is ticked.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_yinsi, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView view1 = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        CheckBox cb_ty = contentView.findViewById(R.id.cb_ty);
        cb_ty.setChecked(isCheck);
        cb_ty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);

        et.setText(getClickableSpan());
        // Without this movement method the ClickableSpans in the message would not receive taps.
        et.setMovementMethod(LinkMovementMethod.getInstance());

        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  //在此屏蔽返回键 此处是退出的屏蔽
                    return true;
                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);// 不能用“返回键”取消
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining clears the stored consent, so a later showYinSi on this instance
                // starts unticked, and then reports off.
                isCheck = false;
                off();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked box leaves the dialog open and only shows a reminder toast; no
                // callback runs.
                if (isCheck) {
                    onOk();
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请勾选同意隐私政策及用户协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Prompt on its own layout, modal like showDialog2: confirm reports onOk and cancel reports
     * off, and the back key and outside taps are blocked.
     */
    public void shouquan() {
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_startquanxian, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {  //在此屏蔽返回键 此处是退出的屏蔽
                    return true;
                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);// 不能用“返回键”取消
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                off();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Optional hook, empty by default; only showDialog2's cancel button calls it, just before off.
     */
    protected void onCancel() {
    }

    /**
     * 测亩认领面积
     *
     */
    public void showDialog4() {
        // Area dialog whose only exit is the confirm button, which calls onOk; the back key and
        // outside taps are blocked.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.band_area_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView view1 = (TextView) contentView.findViewById(R.id.crop_tv);
        EditText text = (EditText) contentView.findViewById(R.id.measure_area);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);

        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  //在此屏蔽返回键 此处是退出的屏蔽
                    return true;
                }
                return false;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);// 不能用“返回键”取消

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 农产品溯源的二维码
     *
     */
    public void showDialog5(String trace_code, String serial_code) {
        // Shows a trace code and a serial code with a QR image of the scan address followed by the
        // trace code; long-pressing the image saves it as a JPEG. Only the confirm button can
        // close this dialog.
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location1, null);

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        //获得窗体的屬性
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Sizes the window to 65% of the display width. On a 1080-pixel-wide screen that is (int)
        // 702.0, giving 702 pixels.
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setAttributes(p);

        dialog.setCanceledOnTouchOutside(false);
        TextView et1 = (TextView) contentView.findViewById(R.id.input_et1);
        TextView et4 = (TextView) contentView.findViewById(R.id.input_et4);
        ImageView input_img = (ImageView) contentView.findViewById(R.id.input_img);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        String contentString = trace_code;
        try {
            // There are three outcomes. An empty code shows a prompt toast and hides the image. No
            // network shows a notice and sets no bitmap. Otherwise a 350-pixel QR is generated. A
            // WriterException from generation is caught below and also leaves no bitmap, while the
            // text fields are still filled.
            if (!contentString.equals("")) {
                if (NetworkDetector.isNetworkAvailable(context)) {

                    Bitmap qrCodeBitmap = EncodingHandler.createQRCode(AppConst.SUYUAN_SAOMIAO + contentString, 350);
                    input_img.setVisibility(View.VISIBLE);
                    input_img.setImageBitmap(qrCodeBitmap);
                    input_img.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            //输出到sd卡上的路径
                            File photo = new File(AppConfig.EXT_STORAGE_ROOT + "/SampleApp/pics");

                            // The file is named after the trace code, so saving the same code
                            // again replaces the earlier file through the delete below.
                            File af = new File(photo, contentString + ".jpg");
                            if (af.exists()) {
                                af.delete();
                            }
                            FileOutputStream fos = null;
                            try {
                                // 在指定路径下创建文件
                                af.createNewFile();

                                // 获取文件的输出流对象
                                fos = new FileOutputStream(af);

                                // 获取内存中的图片对应的bitmap对象
                                Bitmap bitmap = qrCodeBitmap;

                                // 将图片的格式转换为jpg格式
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                // Flushes before the media-scan broadcast so the gallery indexes a
                                // complete image.
                                fos.flush();
                                // 图片写完之后更新图库,否则你在手机相册中无法找到你保存的图片
                                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(af.getPath()))));

                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    // The success toast appears only if the stream was opened; if
                                    // createNewFile throws, fos stays null and the save ends after
                                    // the stack trace with no toast.
                                    if (fos != null) {
                                        fos.close();
                                        Toast.makeText(context, "保存成功，保存路径：" + af.getPath(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning false leaves the long press unconsumed, so the view's
                            // other long-press handling still runs.
                            return false;
                        }
                    });
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.str_networkcheck), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "请输入溯源码！", Toast.LENGTH_SHORT).show();
                input_img.setVisibility(View.GONE);
            }
        } catch (WriterException e) {
        }

        sureBtn.setText("知道了");
        title.setText("溯源作物二维码");
        et1.setText(trace_code);
        et4.setText(serial_code);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onOk, the reverse of the order the other dialogs use.
                dialog.dismiss();
                onOk();
            }
        });
        dialog.show();
    }

    /**
     * Small year picker placed by window offsets rather than centered. year_last reports onOk and
     * year_now reports off; an outside tap closes it with no callback.
     */
    public void showYear() {
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_year, null);

        Window win = dialog.getWindow();
        WindowManager wm = context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // The offsets scale with the screen. For 1080x1920, w = 1080 - (int) 830.77 = 250 and h =
        // 1920 - (int) 1324.14 = 596, giving x = 250 and y = -596.
        int w = width - (int) (width / 1.3);
        int h = height - (int) (height / 1.45);
        params.x = w;
        params.y = -h;

        win.setAttributes(params);

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);// 点击弹窗外围，弹窗消失
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.login_bg_tile);

        sureBtn = (TextView) contentView.findViewById(R.id.year_now);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.year_last);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                off();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same confirm dialog as showDialog1 with a different title: confirm calls onOk, and cancel or
     * an outside tap closes it with no callback.
     */
    public void showDialo(String content) {
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_location, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);// 点击弹窗外围，弹窗消失
        TextView et = (TextView) contentView.findViewById(R.id.input_et);
        TextView title = (TextView) contentView.findViewById(R.id.title_dialog);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        sureBtn.setText("确定");
        cancleBtn.setText("取消");
        title.setText("农产品溯源云平台");
        et.setText(content);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Crop-cycle entries for showDialog6, replaced by the server list when it arrives and indexed
     * by list position on item clicks.
     */
    private List<CropCycle> data;
    ListView list;
    TextView bei;
    /**
     * Record id that Change passes to UpdateCropPhoto, and the crop id passed in; showDialog6 sets
     * both from its arguments.
     */
    private int id;
    private int crop_id;

    /**
     * 作物关联周期
     *
     */
    public void showDialog6(int content, int crop_id1, String crop_code) {
        // Lets the user pick a growth-cycle node for a crop photo. The node list is fetched
        // asynchronously by crop code while the dialog is already showing. Confirm then runs one
        // of two background tasks, chosen by the photo screen's static upload mode.
        data = new ArrayList<>();
        dialog = new Dialog(context, R.style.myDialogTheme);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.common_dialog_change, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);// 点击弹窗外围，弹窗消失
        list = (ListView) contentView.findViewById(R.id.list);
        sureBtn = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView cancleBtn = (TextView) contentView.findViewById(R.id.btn_cancle);
        bei = (TextView) contentView.findViewById(R.id.bei);
        RetrofitClient.getInstance().getCropCycleList(context, crop_code, new OnHttpResultListener<HttpResult<List<CropCycle>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CropCycle>>> call, HttpResult<List<CropCycle>> httpResult) {
                // Only a successful, non-null result changes the view: entries fill the list, and
                // an empty list shows the bei placeholder instead. Failures and null data leave
                // the layout as inflated.
                if(httpResult.isSuccessful()){
                    data = httpResult.getData();
                    if (data!=null){
                        if (data.size()!=0){
                            bei.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                            NoteAdap note = new NoteAdap(data,context);
                            list.setAdapter(note);
                        }else {
                            list.setVisibility(View.GONE);
                            bei.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<HttpResult<List<CropCycle>>> call, Throwable t) {
            }
        });

        sureBtn.setText("确定");
        cancleBtn.setText("取消");
        id = content;
        crop_id = crop_id1;


        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
                // uploadMode 1 inserts a new trace photo via Change1 and is refused once the photo
                // screen's count reaches 20; any other mode updates an existing record via Change.
                // Both paths need a node picked first, and onOk has already run above before these
                // checks.
                if(CropPhotoAvtivity.uploadMode==1) {
                    if(CropPhotoAvtivity.top==20){
                        Toast.makeText(context,"已达到上限无法上传照片了",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (name.equals("") || name.equals("")) {
                        Toast.makeText(context, "请选择节点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new Change1().execute();
                }else{
                    if (name.equals("") || name.equals("")) {
                        Toast.makeText(context, "请选择节点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new Change().execute();
                }
                // Reached only when a task was started; the early returns keep the dialog open so
                // the user can still pick a node.
                dialog.dismiss();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stores the picked node's name in the static field that the confirm check and
                // both tasks read.
                CropCycle message = data.get(position);
                name = message.getDicname();

                // Highlights the tapped row. ListView children cover only the visible rows, so the
                // tapped child's index is position minus the first visible position. With rows 3
                // to 7 visible and position 5 tapped, child 2 turns gray and the others turn
                // white.
                for(int i =0;i<parent.getChildCount();i++){
                    View v = parent.getChildAt(parent.getChildCount()-1 - i);
                    if(position - parent.getFirstVisiblePosition() == (parent.getChildCount()-1 - i)){
                        v.setBackgroundColor(0xFF888888);
                    }else{
                        v.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Background insert of a new trace photo, using the photo screen's static crop id and photo
     * address with the chosen node name. A result of -1 stands for an I/O or XML parse failure,
     * and 1 is the only value treated as success.
     */
    public class Change1 extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... arg0) {
            int flag = -1;
            try {
                flag = LinkBackWeb.InsertNewTracePhoto(CropPhotoAvtivity.trace_crop_id,name,CropPhotoAvtivity.phototurl);
            } catch (IOException | XmlPullParserException e) {
            }
            return flag;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On success, onOk is skipped and unsetFlag is reset to -1 when StartSyuanActivity2's
            // unsetFlag is 1 or CropPhotoAvtivity.photo is null. Either outcome clears name and
            // returns uploadMode to 0, so the next confirm defaults to the update path.
            if (result == 1) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                if(StartSyuanActivity2.unsetFlag ==1 || CropPhotoAvtivity.photo == null) {
                    StartSyuanActivity2.unsetFlag =-1;
                }else{
                    onOk();
                }
                name = "";
                CropPhotoAvtivity.uploadMode=0;
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                name = "";
                CropPhotoAvtivity.uploadMode=0;
            }
        }
    }
    /**
     * Background update of record id with the chosen node name, using the same -1 and 1
     * conventions as Change1.
     */
    public class Change extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... arg0) {
            int flag = -1;
            try {
                flag = LinkBackWeb.UpdateCropPhoto(id, name);
            } catch (IOException | XmlPullParserException e) {
            }
            return flag;
        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // Success passes the node name to onOk1 before name is cleared, so the subclass
                // receives the new value. The dismiss here acts on this instance's current dialog.
                onOk1(name);
                Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                name = "";
                dialog.dismiss();
            } else {
                Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
                name = "";
            }
        }
    }
    /**
     * mMenuDialog is what showSelectDialog tests. The share sheet itself lives in mMenuDialogShare
     * and is set to null whenever one of its buttons closes it.
     */
    PopupWindow mMenuDialog;
    Dialog mMenuDialogShare;
    //--------------------------------------------------------------------------
    /**
     * 显示分享
     */
    private void showSelectDialog(String imgurl, String title,String id) {
        // Builds a share sheet with five platform entries and a close button. Each entry closes
        // the sheet, drops the reference and calls clickShare with its index, 0 to 4, and the
        // captured product data.
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.a07_select_menus, null);
            mMenuDialogShare = new Dialog(context, R.style.transparentFrameWindowStyle);
            mMenuDialogShare.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialogShare.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Positions the sheet with a y offset equal to the display height and full width; the
            // attributes are applied through onWindowAttributesChanged.
            wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuDialogShare.onWindowAttributesChanged(wl);
            mMenuDialogShare.setCanceledOnTouchOutside(true);
            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                }
            });
            view.findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                }
            });
            //微信好友
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            layout_menu_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(0,imgurl,title,id);
                }
            });
            //微信朋友圈
            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(1,imgurl,title,id);
                }
            });
            //qq好友
            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(2,imgurl,title,id);
                }
            });
            //qq空间
            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(3,imgurl,title,id);
                }
            });
            //新浪微博
            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialogShare.dismiss();
                    mMenuDialogShare = null;
                    clickShare(4,imgurl,title,id);
                }
            });
        }
        mMenuDialogShare.show();
    }

    /**
     * Shares a web card that links to the product page for id, titled with the product name and a
     * fixed description; a thumbnail is added only when imgurl is non-empty. Indices 0 to 4 pick
     * WeChat friend, WeChat Moments, QQ, QZone and Sina Weibo; any other index builds the action
     * but shares nothing.
     */
    private void clickShare(int platform, String imgurl, String title,String id) {
        //分享信息
        String shareTitle = title;
        String shareContent =  "点击查看商品";
        // For example, id 12 yields the server base followed by
        // index.php?controller=site&action=products&id=12.
        String shareLink = AppConst.SERVER_WJH_BASE1 + "index.php?controller=site&action=products&id=" + id;
        //创建UMWeb对象
        UMWeb web = new UMWeb(shareLink);
        web.setTitle(shareTitle);
        web.setDescription(shareContent);
        if (!TextUtils.isEmpty(imgurl)) {
            web.setThumb(new UMImage(context, imgurl));
        }
        //设置分享信息
        ShareAction action = new ShareAction(context).withMedia(web).setCallback(umShareListener);
        //分享平台
        switch (platform) {
            case 0:
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4:
                action.setPlatform(SHARE_MEDIA.SINA).share();
                break;
        }

    }

    /**
     * Feedback for every share. onResult shows a favorite toast only for WEIXIN_FAVORITE and a
     * share toast otherwise; errors and cancels are only logged with the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("bird","platform"+platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, "收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("bird","onError"+share_media);
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("bird","onCancel"+share_media);
        }
    };
    /**
     * Callbacks the subclass must supply. onOk1 carries a string: empty from the product menu's
     * edit entry, and the chosen node from Change. onOk is the general confirm path, and off is
     * the decline or failure path.
     */
    protected abstract void onOk1(String name);
    protected abstract void onOk();
    protected abstract void off();

}
