package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity which contains Won Bond information
 *
 */
public class WinActivity extends Activity {
    Button backbtn;
    String bondnumber,bondamount,bondprize;
    TextView tvwinamount,tvwinbond,tvwinprize;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm =getResources().getDisplayMetrics();
        double screenWidth= dm.widthPixels;
        screenWidth*=0.8;

        setContentView(R.layout.activity_win);
        getWindow().setLayout((int) screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);

        //Animation
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        activity = this;

        //TextView for Bond
        tvwinamount = findViewById(R.id.tvwinamount);
        tvwinbond = findViewById(R.id.tvwinbond);
        tvwinprize = findViewById(R.id.tvwinprize);


        Intent intent = getIntent();
         bondamount = intent.getStringExtra("amount");
         bondnumber = intent.getStringExtra("bondNo");
         bondprize = intent.getStringExtra("prize");


        tvwinamount.setText(bondamount);
        tvwinbond.setText(bondnumber);
        tvwinprize.setText(bondprize);

        //Back button of popup
        backbtn = findViewById(R.id.btnwinback);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //Popup close button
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
    getMenuInflater().inflate(R.menu.win, menu);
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
