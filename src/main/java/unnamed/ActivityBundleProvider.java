package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBundleProvider implements StateRegistry.BundleProvider {
    public final AppCompatActivity activity;

    public ActivityBundleProvider(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        this.activity.q().p(bundle);
        return bundle;
    }
}
