/*
 * Hosts the four main tabs in one container, switching them by hiding and showing fragments rather
 * than replacing them, so each tab keeps its state. Each fragment is tagged "tab" plus its index.
 * onCreate looks the fragments up by those tags, so after the activity is recreated the restored
 * fragments are reused, not duplicated. The bottom navigation maps item ids to indexes, and
 * showTab commits one transaction per switch, keeping the visible index in current.
 */
package com.caltania.hometrain.workbench.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.activity.ConversationFragment;
import com.caltania.hometrain.business.college.activity.CollegeFragment;
import com.caltania.hometrain.business.home.activity.HomeFragment;
import com.caltania.hometrain.business.personal.activity.PersonalFragment;
import com.caltania.hometrain.databinding.ActivityWorkbenchBinding;

/**
 * Main screen: four tabs (home, college, conversations, personal centre) over a bottom
 * navigation. Each tab's fragment is created on its first selection and kept afterwards.
 */
public class WorkbenchActivity extends AppCompatActivity {

    public ActivityWorkbenchBinding binding;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, which makes the first showTab hide every restored
     * fragment except the target.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkbenchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(tabIndex(item.getItemId()));
            return true;
        });
        showTab(0);
    }

    private int tabIndex(int itemId) {
        if (itemId == R.id.tab_college) {
            return 1;
        } else if (itemId == R.id.tab_conversation) {
            return 2;
        } else if (itemId == R.id.tab_personal) {
            return 3;
        }
        // Any item id not matched above maps to tab 0.
        return 0;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CollegeFragment();
            case 2:
                return new ConversationFragment();
            default:
                return new PersonalFragment();
        }
    }

    private void showTab(int index) {
        // Reselecting the visible tab returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        } else {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment != fragments[index]) {
                    transaction.hide(fragment);
                }
            }
        }
        // A fragment restored by tag is shown. Otherwise a new one is created and added with its
        // tag: tapping conversations first adds a ConversationFragment tagged tab2.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }
}
