/*
 * Base screen that lays out a MultipleTitleBar above the subclass layout in one vertical column,
 * then hands the bar to setupTitleBar and the screen to initView. The activity is its own
 * LifecycleOwner: it forwards each Activity callback to one LifecycleRegistry so LiveData can
 * observe it. It also owns the ViewModelStore that obtainViewModel fills and onDestroy empties.
 */
package com.umbrella.im.xxcore.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.umbrella.im.xxcore.widget.title.MultipleTitleBar;

/**
 * 带标题栏的页面基类：标题栏在上，getLayoutId() 的内容在下；自带生命周期与 ViewModel 存储，供 LiveData 观察。
 */
public abstract class BaseTitleActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Belongs to this instance, so a recreated activity starts with an empty store.
     */
    private final ViewModelStore modelStore = new ViewModelStore();

    protected MultipleTitleBar titleBar;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void setupTitleBar(MultipleTitleBar titleBar);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return modelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the views exist, so observers added in initView start from the created
        // state.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new MultipleTitleBar(this);
        root.addView(titleBar);
        // Inflated against root but not attached, so its layout parameters are read as
        // LinearLayout ones.
        root.addView(getLayoutInflater().inflate(getLayoutId(), root, false));
        setContentView(root);
        // Both hooks run after setContentView, so they can look up views of the layout.
        setupTitleBar(titleBar);
        initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, mirroring the start-up callbacks that send after
        // it.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Every model in the store is cleared on each destroy, configuration changes included.
        modelStore.clear();
        super.onDestroy();
    }

    /**
     * The content views are laid out by getLayoutId(), so a view looked up by its id is there.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * The owner's model of that class, made once per owner; an AndroidViewModel gets the application.
     */
    public <T extends ViewModel> T obtainViewModel(ViewModelStoreOwner owner, Class<T> modelClass) {
        final Application application = getApplication();
        // The factory runs only when the owner's store lacks this class.
        return new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <M extends ViewModel> M create(@NonNull Class<M> cls) {
                try {
                    if (AndroidViewModel.class.isAssignableFrom(cls)) {
                        // An AndroidViewModel needs a public constructor taking Application, and
                        // any other model a public no-argument one; a missing or failing
                        // constructor becomes a RuntimeException naming the class.
                        return cls.getConstructor(Application.class).newInstance(application);
                    }
                    return cls.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create " + cls, e);
                }
            }
        }).get(modelClass);
    }
}
