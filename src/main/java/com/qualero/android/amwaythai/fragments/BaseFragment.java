/*
 * Base class for the app's fragments. While attached, it holds the host activity both as the
 * context and as the ActionBarListener. It fades the logo image during fragment transitions and
 * manages a drop-down MenuFragment. openMenu adds the menu to the activity's navigation container
 * and back stack and rotates the button that opened it. closeMenu pops the menu and turns the
 * button back, and choosing a menu item also closes it. The hideMenu and rotateView fields carry
 * the state between opening and closing.
 */
package com.qualero.android.amwaythai.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.model.ActionBarListener;
import com.qualero.android.amwaythai.model.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public abstract class BaseFragment extends Fragment implements MenuFragment.OnMenuListener {
    protected Context context = null;
    protected List<MenuItem> menus = null;
    private boolean hideMenu = true;
    private View rotateView = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected CircleImageView mLogoImage = null;
    protected ActionBarListener actionbarListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        try {
            actionbarListener = (ActionBarListener) activity;
        } catch (Exception ignored) {
            throw new ClassCastException(activity.toString() + " must implement ActionBarListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionbarListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (mLogoImage != null) {
            // On enter the logo fades from alpha 0 to 1 over 1000 ms; on exit it fades from 1 to 0
            // over 100 ms. The animation returned is still the one from the superclass.
            ObjectAnimator o = ObjectAnimator.ofFloat(mLogoImage, "alpha", enter ? 0.f : 1.f, !enter ? 0.f : 1.f);
            o.setDuration(enter ? 1000 : 100);
            o.start();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setMenu(List<MenuItem> menus) {
        this.menus = menus;
    }

    protected void rotateMenuButton(View view, boolean isOpen) {
        // Rotates to 180 degrees when isOpen is false, which is what openMenu passes, and back to
        // 0 when it is true, which is what closeMenu passes.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", isOpen ? 0 : 180);
        anim.start();
    }

    public void openMenu(View view) {
        // hideMenu toggles between open and close. It is flipped back only by closeMenu, so a menu
        // popped some other way (a change of tab clears the back stack) leaves it false: then
        // the menu is opened again when none shows.
        if (hideMenu || getActivity().getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU) == null) {
            rotateView = view;
            rotateMenuButton(rotateView, false);

            // Create menu fragment and set the click listener
            MenuFragment menuFragment = MenuFragment.newInstance(menus);
            menuFragment.setOnMenuListener(this);

            // The menu is added under a tag and on the back stack, so closeMenu can find it and
            // pop it, and a back press can also remove it.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.abc_slide_in_top,
                            R.anim.abc_slide_out_top
                            )
                    .add(R.id.navigation_container, menuFragment, GlobalVars.FRAGMENT_MENU)
                    .addToBackStack(null)
                    .commit();
            hideMenu = false;
        } else {
            closeMenu();
        }
    }

    public void closeMenu() {
        // Nothing changes unless the tagged menu is present. In that case hideMenu stays false and
        // the button keeps its rotation.
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(GlobalVars.FRAGMENT_MENU);
        if (f != null) {
            hideMenu = true;
            // Turns back the view saved by the last openMenu call.
            rotateMenuButton(rotateView, true);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        closeMenu();
    }
}
