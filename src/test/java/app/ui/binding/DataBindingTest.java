package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sun.baselibrary.R;
import com.sun.baselibrary.databinding.DialogLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(BaseLibraryRunner.class)
@Config(application = Application.class)
public class DataBindingTest {
    @Test
    public void loadingDialogLayoutBindsItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogLoadingBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.dialog_loading, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.imgloading), binding.imgloading);
        assertSame(root.findViewById(R.id.tvMsg), binding.tvMsg);
        assertNull(root.getTag());
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void appLayoutBindsThroughTheAppsMapperWithItsIncludedToolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AboutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                com.fensato.easyworkapp.R.layout.activity_about, null, false);
        View root = binding.getRoot();
        assertSame(ActivityAboutBinding.class, binding.getClass());
        assertSame(root.findViewById(com.fensato.easyworkapp.R.id.tvCurrentVersion), binding.tvCurrentVersion);
        assertNotNull(binding.toolbarBinding);
        assertSame(root, binding.toolbarBinding.getRoot().getParent());
    }
}
