package androidx.room;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.pelmenix.launcher.R;

/** Shared helpers under their shrunk name. */
public class z0_2 {
    /**
     * The activity's NavController: the one of its navHostFragment (activity_main), found through
     * the fragment manager so it works before the host's view is attached.
     */
    public static NavController y(Activity activity) {
        if (activity instanceof FragmentActivity) {
            Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.navHostFragment);
            if (host instanceof NavHostFragment) {
                return ((NavHostFragment) host).getNavController();
            }
        }
        return Navigation.findNavController(activity, R.id.navHostFragment);
    }
}
