package com.cylalor.permissionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cylalor.permissionguide.activity.PermissionGuideActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import guide.GuideManager;
import model.PermissionItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The paged permission guide: pages from the guide file, then the settings page the item names. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Intent guide(String json) throws Exception {
        File file = folder.newFile("guides.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        PermissionItem item = new PermissionItem();
        item.permissionType = 2;
        item.layoutRes = R.layout.layout_guide_pager;
        item.intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        GuideManager manager = GuideManager.getInstance();
        manager.currentItem = item;
        manager.selectedItem = new GuideManager.AppInfo("Steps", R.mipmap.ic_launcher);
        manager.filePath = file.getPath();
        manager.guideKey = "demo";
        return item.intent;
    }

    @Test
    public void pagesLeadToTheSettingsPage() throws Exception {
        Intent settings = guide("{\"demo\":{\"2\":[{\"text\":\"Open apps\"},{\"text\":\"Allow auto-start\"}]}}");
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        View goSetting = pager.getRootView().findViewById(R.id.ll_btn_container).findViewById(R.id.btn_go_setting);
        assertEquals(View.VISIBLE, goSetting.getVisibility());
        activity.findViewById(R.id.btn_go_setting).performClick();
        assertEquals(settings.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noPagesGoesStraightToSettings() throws Exception {
        Intent settings = guide("{}");
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        assertEquals(settings.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
