package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity which contains Bond information not won prize
 *
 */
public class LostActivity extends Activity {
    Button backbtn;
    public static String bondnumber,bondamount;
    TextView tvlostamount,tvlostbond;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get width and layout params
        DisplayMetrics dm =getResources().getDisplayMetrics();
        double screenWidth= dm.widthPixels;
        screenWidth*=0.8;
        setContentView(R.layout.activity_lost);
        getWindow().setLayout((int) screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);

        //Animation
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);

        activity = this;

        //TextView for displaying Bond information like which bond number and amount won, lost etc
        tvlostamount = findViewById(R.id.tvlostamount);
        tvlostbond = findViewById(R.id.tvlostbond);

        //Getting data from bundles through intent
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        System.out.println("--intentExtra" + bundle.getString("amount"));
        if (bundle.getString("amount") != null) {
            bondamount = bundle.getString("amount");
            Log.i("chely", bundle.getString("number") + ":" + bundle.getString("number1") + ":" + bundle.getString("number2") + ":" + bundle.getString("number3"));
            if (bundle.getString("number1").equalsIgnoreCase("") && bundle.getString("number2").equalsIgnoreCase("") && bundle.getString("number3").equalsIgnoreCase("")) {
                bondnumber = bundle.getString("number");
            } else if (bundle.getString("number").equalsIgnoreCase("") && bundle.getString("number3").equalsIgnoreCase("")) {
                bondnumber = bundle.getString("number1") + " to " + bundle.getString("number2");
                Log.i("chely", bundle.getString("number1"));
            } else if (bundle.getString("number").equalsIgnoreCase("") && bundle.getString("number1").equalsIgnoreCase("") && bundle.getString("number2").equalsIgnoreCase("")) {
                bondnumber = bundle.getString("number3");
                Log.i("chely", bundle.getString("number3"));
            }
        }
        tvlostamount.setText(bondamount);
        tvlostbond.setText(bondnumber);


        backbtn = findViewById(R.id.btnback);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //Close button
        ImageView popupclose=findViewById(R.id.ivClose);

        popupclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              onBackPressed();

            }
        });
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        super.onBackPressed();

    }
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.lost, menu);
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
        return true;
    }

    return super.onOptionsItemSelected(item);
}
}
