/*
 * Base screen for subclasses. onCreate installs a shared layout with a toolbar, a title view and a
 * content container, then fills the container from one of two hooks that a subclass overrides.
 * Toolbar back clicks and menu clicks go to methods that subclasses can override. The options menu
 * is rebuilt from a third hook each time it is prepared. The toolbar and title helpers use views
 * found in onCreate, so they work only after it has run.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ScreenUtils;
import com.caltania.hometrain.vendor.utils.StringUtil;

public class BaseActivity extends AppCompatActivity {

    private ConstraintLayout contentLayout;
    private TextView titleView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isTablet = ScreenUtils.isTablet(this);
        // Tablets are locked to landscape before the layout is set; other devices are left
        // unchanged.
        if (isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_base);

        contentLayout = findViewById(R.id.content_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden, so only the custom title view, filled through
        // setTitle, shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = findViewById(R.id.title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopBackAction();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onMenuItemClickAction(item);
                // Returning true marks every menu click as handled, whether or not the subclass
                // acts on it.
                return true;
            }
        });

        // A positive layout id wins over the binding view; if neither hook is overridden, the
        // container stays empty.
        int layoutId = getLayoutId();
        View view = getBindingView();
        if (layoutId > 0) {
            // Inflating with attachToRoot false keeps the XML layout params, and the view is then
            // added once by hand.
            View contentView = LayoutInflater.from(this).inflate(layoutId, contentLayout, false);
            contentLayout.addView(contentView);
        } else if (view != null) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            contentLayout.addView(view);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int inflateId = getInflateId();
        if (inflateId > 0) {
            // Clearing first makes each prepare replace the items instead of adding them again;
            // with no id, the menu is left as it is.
            menu.clear();
            this.getMenuInflater().inflate(inflateId, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void hideBackNavigationButton() {
        toolbar.setNavigationIcon(null);
    }

    public void showBackNavigationButton() {
        toolbar.setNavigationIcon(R.mipmap.navigation_back);
    }

    /**
     * By default the back arrow just closes this screen; subclasses can override it to intercept.
     */
    public void onPopBackAction() {
        finish();
    }

    public void endEdit() {
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }


    public void onMenuItemClickAction(MenuItem item) {

    }

    public void setTitle(String title) {
        // Null or empty titles clear the text. A call with a String binds to this method rather
        // than Activity's CharSequence version, because String is the more specific type.
        if (StringUtil.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public View getBindingView() {
        return null;
    }

    public int getInflateId() {
        return 0;
    }
}
