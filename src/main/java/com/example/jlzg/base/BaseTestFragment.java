package com.example.jlzg.base;

/**
 * A page told apart the first time it is shown or hidden from the later times; coming back
 * after onPause counts as shown again, and onPause as hidden.
 */
public abstract class BaseTestFragment extends BaseFragment {

    private boolean firstVisible = true;
    private boolean firstInvisible = true;
    private boolean firstResume = true;

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            if (firstVisible) {
                firstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (firstInvisible) {
            firstInvisible = false;
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else if (isShown()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShown()) {
            onVisibilityChanged(false);
        }
    }

    private boolean isShown() {
        return getView() != null && getUserVisibleHint() && !isHidden();
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onFirstUserInvisible();

    protected abstract void onUserInvisible();
}
