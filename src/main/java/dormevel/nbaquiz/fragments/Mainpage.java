/*
 * Shows the home screen with three image buttons. The logo starts the StageSelection activity. The
 * other two open store pages through ACTION_VIEW intents with market-scheme URIs: one searches the
 * publisher's apps and one shows this app's own listing. The listeners are attached each time the
 * view is inflated.
 */
package dormevel.nbaquiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import dormevel.nbaquiz.R;
import dormevel.nbaquiz.StageSelection;

/**
 * This is a fragment that displays a view with buttons on it for users to press.
 */
public class Mainpage extends Fragment {

    /**
     * Holds the application context, not the activity.
     */
    Context context;
    private View mView;
    private ImageButton logoButton;
    private ImageButton rateUsBtn;
    private ImageButton allAppsBtn;

    public static final String SGQUIZ_LINK = "https://play.google.com/store/apps/details?id=com.example.quizapp";
    private static final String ACE_LINK = "https://play.google.com/store/apps/developer?id=Example+Studio";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used only to build the StageSelection intent; startActivity
        // belongs to the fragment, so the launch goes through the hosting activity.
        context = getActivity().getApplicationContext();
        mView = inflater.inflate(R.layout.fragment_mainpage, container, false);



        logoButton = (ImageButton)mView.findViewById(R.id.LogoSelect);
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StageSelection.class);
                startActivity(intent);
            }
        });

        allAppsBtn = (ImageButton)mView.findViewById(R.id.allAppsBtn);
        allAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Example Studio")));

            }
        });

        rateUsBtn = (ImageButton)mView.findViewById(R.id.rateUsBtn);
        rateUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Identifies the listing by this app's package name.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=dormevel.nbaquiz")));

            }
        });

        return mView;
    }

    /**
     * Takes no arguments and sets no Bundle, since the fragment reads nothing from one.
     */
    public static Mainpage newInstance() {
        Mainpage fragment = new Mainpage();

        return fragment;
    }

}
