/*
 * Shows the agreement layout and closes the screen when the return image is tapped.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FaceHomeAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_face_home_agreement);
            initView();
    }

    private void initView() {
        ImageView agreementReturn = findViewById(R.id.agreement_return);
        agreementReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to the screen that started this one, and no result is set.
                FaceHomeAgreementActivity.this.finish();
            }
        });
    }
}
