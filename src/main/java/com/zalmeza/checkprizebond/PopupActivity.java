/*
 * Popup that reports how many bonds are saved for one denomination and offers to add more. The
 * static userBondBeans list must be set before this activity starts. The "position" extra (default
 * 0) is forwarded as "bondDenomi" to AddBondActivity.
 */
package com.zalmeza.checkprizebond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmeza.checkprizebond.bean.UserBondBean;

import java.util.ArrayList;

/**
 * Activity which contains Bond information as well as
 * Buttons for saving or not saving bond
 *
 */
public class PopupActivity extends Activity {

        TextView tv_Msg;
        Button btncheckBond,btnaddBond;
        Activity activity;
        /**
         * Filled by the caller before launch; onCreate reads only its size and emptiness.
         */
        public static ArrayList<UserBondBean> userBondBeans;
        int position;
        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_popup);

            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            setFinishOnTouchOutside(false);


            activity = this;

            position = getIntent().getIntExtra("position", 0);

            tv_Msg = findViewById(R.id.tvwinsubcontent);
            btncheckBond = findViewById(R.id.btncheckbonds);
            btnaddBond = findViewById(R.id.btnaddbonds);

            // Shows the count, so 3 saved bonds give "3 Bond Saved". An empty list replaces this
            // text with an invitation to add bonds and hides the check button.
            tv_Msg.setText(userBondBeans.size() + " Bond Saved");

            //checking user saved bond to popups or not
            if (userBondBeans.isEmpty()) {
                tv_Msg.setText("You don't have any saved bond(s) under this denomination. Would you like to add new bond(s) ?");
                btncheckBond.setVisibility(View.GONE);
            }

            //Popup close button
            ImageView popupclose = findViewById(R.id.ivClose);

            popupclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing goes through onBackPressed, so the slide-out animation is applied.
                    onBackPressed();
                }
            });

            //For adding more bond to popup
            //If click addbond from popuo window
                btnaddBond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, AddBondActivity.class).putExtra("bondDenomi", position));
                        // The popup finishes so that Back from AddBondActivity does not return to
                        // it.
                        finish();
                }
            });
        }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        super.onBackPressed();

    }

}
