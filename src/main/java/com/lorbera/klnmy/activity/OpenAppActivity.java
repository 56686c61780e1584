/*
 * Routes an incoming link URI to a detail screen, using its type, id, cycle and name query
 * parameters. Each known type opens its screen with request code 10000, and onActivityResult
 * closes this activity once that screen returns. With no URI, or with no type parameter, it opens
 * StartActivity and closes at once. No layout is set here, because the activity only routes.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.phychan.mylibrary.wedgits.AdaptiveWebView;

import org.melvetro.activity.BaseActivity;

public class OpenAppActivity extends BaseActivity {
    private TextView tv_title, tv_version_code, tv_share, tv_copyright;
    private AdaptiveWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData is null when the activity is started without a data URI, for example from a
        // plain launch intent.
        Uri uri = getIntent().getData();
        if (null != uri) {
            String type = uri.getQueryParameter("type");
            // getQueryParameter returns null for a parameter that is missing, so id, cycle and
            // name can be passed on as null extras.
            String id = uri.getQueryParameter("id");
            String cycle = uri.getQueryParameter("cycle");
            String name = uri.getQueryParameter("name");
            if (type != null) {
                // Only "1" to "12" are handled. Any other type closes this activity, back to the
                // main screen that passed the link on.
                switch (type) {
                    case "1":
                        Intent intent = new Intent(OpenAppActivity.this, C01_FarmNewsItemDetailActivity.class);
                        intent.putExtra("id", id);
                        // Request code 10000 is paired with onActivityResult, which finishes this
                        // activity as soon as the opened screen returns.
                        startActivityForResult(intent, 10000);
                        break;
                    case "2":
                        intent = new Intent(OpenAppActivity.this, D01_QuestionDetailActivity.class);
                        // Type 2 also passes an answer flag and a fixed type string along with the
                        // id.
                        intent.putExtra("answer", true);
                        intent.putExtra("type", "questiontypr");
                        intent.putExtra("id", id);
                        startActivityForResult(intent, 10000);
                        break;
                    case "3":
                        Intent arrIntent = new Intent(OpenAppActivity.this, C00_BuyDetailActivity.class);
                        // Types 3 to 6 each pass a type string naming their category together with
                        // the id.
                        arrIntent.putExtra("type", "buy");
                        arrIntent.putExtra("id", id);
                        startActivityForResult(arrIntent, 10000);
                        break;
                    case "4":
                        Intent saleIntent = new Intent(OpenAppActivity.this, C01_SellDetailActivity.class);
                        saleIntent.putExtra("type", "sale");
                        saleIntent.putExtra("id", id);
                        startActivityForResult(saleIntent, 10000);
                        break;
                    case "5":
                        Intent rentIntent = new Intent(OpenAppActivity.this, C01_RentDetailActivity.class);
                        rentIntent.putExtra("type", "rent");
                        rentIntent.putExtra("id", id);
                        startActivityForResult(rentIntent, 10000);
                        break;
                    case "6":
                        Intent helpIntent = new Intent(OpenAppActivity.this, C01_FindHelperDetailActivity.class);
                        helpIntent.putExtra("type", "findhelp");
                        helpIntent.putExtra("id", id);
                        startActivityForResult(helpIntent, 10000);
                        break;
                    case "7":
                        Intent questionIntent = new Intent(OpenAppActivity.this, C03_DiagmpsticLibDetailActivity.class);
                        // Type 7 is the only route that uses the name parameter, passed as the
                        // title, and the cycle parameter.
                        questionIntent.putExtra("title", name);
                        questionIntent.putExtra("cycle", cycle);
                        questionIntent.putExtra("id", id);
                        startActivityForResult(questionIntent, 10000);
                        break;
                    case "8":
                        Intent technicArticleIntent = new Intent(OpenAppActivity.this, C02_AgrotechniqueArticleDetailActivity.class);
                        technicArticleIntent.putExtra("id", id);
                        startActivityForResult(technicArticleIntent, 10000);
                        break;
                    case "9":
                        Intent technicVideoIntent = new Intent(OpenAppActivity.this, C02_AgrotechniqueVideoDetailActivity.class);
                        technicVideoIntent.putExtra("id", id);
                        startActivityForResult(technicVideoIntent, 10000);
                        break;
                    case "10":
                        Intent imagsintent = new Intent(OpenAppActivity.this, ImagesActivity.class);
                        imagsintent.putExtra("id", id);
                        startActivityForResult(imagsintent, 10000);
                        break;
                    case "11":
                       Intent xuqiuintent = new Intent(OpenAppActivity.this, SheHuiXuQiuActivity.class);
                       xuqiuintent.putExtra("id", id);
                        startActivityForResult(xuqiuintent, 10000);
                        break;
                    case "12":
                        Intent fuwuintent = new Intent(OpenAppActivity.this, SheHuiFuWuActivity.class);
                        fuwuintent.putExtra("id", id);
                        startActivityForResult(fuwuintent, 10000);
                        break;
                    default:
                        finish();
                        break;
                }
            } else {
                // A URI without a type falls back to the same start screen as a launch with no
                // URI.
                Intent in = new Intent(OpenAppActivity.this, org.melvetro.activity.StartActivity.class);
                startActivity(in);
                finish();
            }
        } else {
            Intent in = new Intent(OpenAppActivity.this, org.melvetro.activity.StartActivity.class);
            startActivity(in);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from a routed screen closes this activity.
        if (requestCode == 10000) {
            finish();
        }
    }
}
