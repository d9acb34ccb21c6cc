/*
 * Shows the guidance text for one topic, chosen by the "title" extra of the launching intent. The
 * topic text comes from a bundled asset file and is matched against that file's entries. Each
 * matching entry's body is split into sections and laid out as stacked TextViews in llContent,
 * with a tappable call bar after the first section. Tapping the bar asks for confirmation through
 * loadingDialog. onPermissionsGranted places an ACTION_CALL to telHelp. Permission requests and their
 * results are handed to CarBusinessDetailPermissions.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.util.AssetUtils;

import permissions.dispatcher.PermissionRequest;

@ClassMeta(layout = R.layout.activity_liability_info, title = R.string.liability_judgment)
public class CarBusinessDetailActivity extends AccidentGuideActivity {
    
    @Override
    protected void initView() {
        // The text is read through AssetUtils.readAssetText. A null result leaves the screen
        // showing only its title.
        String path = "doc/dmv/dmv.txt";
        final String name = getIntent().getStringExtra("title");
        // The title is shown even when no entry matches, so an unmatched topic gives a titled but
        // empty page.
        titleView.setText(name);
        String txt = AssetUtils.readAssetText(this,path);
        if(txt != null){
            // Entries are separated by blank lines; the first line of an entry is its title
            String[] content = txt.split("\n\n");
            for (String item : content) {
                String[] parts = item.split("\n",2);
                // Matching is by substring, so a title "Transfer" also matches an entry headed
                // "Vehicle Transfer", and every match is added in file order. An entry with only a
                // title line splits into one part and is skipped.
                if (parts[0].contains(name) && parts.length > 1) {
                    addDetailSections(parts[1]);
                }
            }
        }
    }

    // Sections are separated by '@'; the call bar is placed after the first one
    private void addDetailSections(String content) {
        // For example, "Steps@Fees@Documents" gives three TextViews, with the call bar placed
        // between Steps and Fees.
        String[] sections = content.split("@");
        for (int i = 0; i < sections.length; i++) {
            TextView text = new TextView(this);
            text.setText(sections[i]);
            text.setTextSize(14);
            text.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
            // setPadding takes raw pixels, not dp, so the spacing varies with screen density.
            text.setPadding(16, 20, 16, 20);
            llContent.addView(text);
            if (i == 0) {
                View phone = View.inflate(this, R.layout.one_key_call, null);
                TextView tel = (TextView) phone.findViewById(R.id.service_phone);
                // The label takes telHelp at inflate time. The click handler reads telHelp again
                // when tapped, so the check below sees its current value.
                tel.setText(telHelp);
                ((ImageView) phone.findViewById(R.id.one_key_call)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no number only a toast appears. Otherwise the confirmation message
                        // is formatted with the number.
                        if (TextUtils.isEmpty(telHelp)) {
                            toast(getString(R.string.phone_is_empty));
                        } else {
                            showProgressDialog();
                            loadingDialog.show(String.format(getString(R.string.sure_to_call_phone), telHelp));
                        }
                    }
                });
                phone.setBackgroundColor(ContextCompat.getColor(this, R.color.deep_sky_blue));
                llContent.addView(phone);
            }
        }
    }

    @Override
    public void onRetry() {
        // Asks again for the permissions through CarBusinessDetailPermissions.
        CarBusinessDetailPermissions.requestPermissions(this);
    }

    void onPermissionsGranted() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + telHelp));
        // ACTION_CALL dials straight away without the dialer's confirmation and needs the
        // CALL_PHONE permission. It is started with request code 1.
        startActivityForResult(intent, 1);
    }

    void showRationale(PermissionRequest event) {
        // Shows the permission_warn rationale and passes the request on, so the user's answer can
        // continue or cancel it.
        showPermissionRationale(R.string.permission_warn, event);
    }

    void onPermissionsNeverAsk() {
        showWarningDialog(getString(R.string.phone));
    }

    void onPermissionsDenied() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class runs first, then the helper acts on the request code and grant results.
        CarBusinessDetailPermissions.onPermissionsResult(this, requestCode, grantResults);
    }
}
