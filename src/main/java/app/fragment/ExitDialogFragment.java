/*
 * Bottom sheet that asks before leaving, with a yes button and a rate button handled by the
 * fragment itself as the single click listener. Yes dismisses the sheet and finishes the host
 * activity together with the activities below it in its task. Rate dismisses the sheet and opens
 * the store listing for this app's package through a market: URI, showing a toast when no app can
 * handle it.
 */
package app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.great.instaprofile.snack.R;

public class ExitDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView messageView;
    public Button rateUsButton;
    public Button yesButton;
    /**
     * Captured when the view is created so the yes branch can finish the host after the sheet is
     * dismissed.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dialog style and theme
        setStyle(STYLE_NORMAL, R.style.bottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit_bottom_sheet, container, false);
        activity = getActivity();
        rateUsButton = view.findViewById(R.id.btnRateus);
        yesButton = view.findViewById(R.id.btnYes);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        titleView.setText(getResources().getString(R.string.alert_title));
        messageView.setText(getResources().getString(R.string.alert_message));
        rateUsButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view's id selects the action.
        switch (v.getId()) {
            case R.id.btnYes:
                dismiss();
                // finishAffinity finishes this activity and those below it in the current task
                // that share its affinity.
                activity.finishAffinity();
                break;
            case R.id.btnRateus:
                dismiss();
                // The market scheme is resolved by an installed store app, and the package name
                // points it at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Starts the market activity through the fragment's host. A detached fragment
                    // fails here with IllegalStateException, which the catch below does not handle.
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Shown when startActivity throws ActivityNotFoundException, meaning no
                    // installed app handles the market URI.
                    Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
