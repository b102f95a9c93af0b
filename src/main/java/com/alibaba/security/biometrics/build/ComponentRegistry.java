/*
 * Keeps one static registry of page components for a biometrics activity and forwards the
 * activity's lifecycle to them. registerComponents maps the known component classes to null and
 * builds componentClasses, the same keys sorted by ComponentOrderComparator. refreshComponents
 * then creates one instance per key by reflection. The dispatch methods walk componentClasses in
 * that sorted order, look each instance up in the map, and stop at the first component whose
 * callback returns true. Without refreshComponents before dispatch, every lookup finds null and no
 * component is called.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.params.ALBiometricsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppLogger;

/**
 * component 注册类
 * 需要初始化的component都在这里注册，就可以自动执行初始化fun
 */
public class ComponentRegistry {


    public static final String TAG = "";

    //所有的component集合
    public static HashMap<Class<? extends PageComponent>, PageComponent> components = new HashMap<Class<? extends PageComponent>, PageComponent>();

    //根据Order进行排序过的component的Class集合
    public static List<Class<? extends PageComponent>> componentClasses = new ArrayList<Class<? extends PageComponent>>();

    /**
     * 生命周期 onCreate
     *
     * @param activity
     */
    public static void dispatchCreate(Activity activity) {
        // Classes with no instance are skipped, and a true return ends the loop, so components
        // later in the order never receive onCreate; the other dispatch methods follow the same
        // rule.
        for (Class<? extends PageComponent> componentClass : componentClasses) {
            PageComponent pageComponent = components.get(componentClass);
            if (pageComponent != null) {
                if (pageComponent.onCreate(activity)) {
                    //是否响应终止事件, 打断生命周期
                    break;
                }
            }
        }
    }

    /**
     * 生命周期 onPause
     *
     * @param activity
     */
    public static void dispatchPause(Activity activity) {
        for (Class<? extends PageComponent> componentClass : componentClasses) {
            PageComponent pageComponent = components.get(componentClass);
            if (pageComponent != null) {
                if (pageComponent.onPause(activity)) {
                    //是否响应终止事件, 打断生命周期
                    break;
                }
            }
        }
    }

    /**
     * 生命周期 onDestory
     *
     * @param activity
     */
    public static void dispatchDestroy(Activity activity) {
        for (Class<? extends PageComponent> componentClass : componentClasses) {
            PageComponent pageComponent = components.get(componentClass);
            if (pageComponent != null) {
                if (pageComponent.onDestroy(activity)) {
                    //是否响应终止事件, 打断生命周期
                    break;
                }
            }
        }
    }


    /**
     * 生命周期 dispatchInit
     *
     * @param activity
     * @param biometricsParams
     */
    public static void dispatchInit(Activity activity, ALBiometricsParams biometricsParams) {
        for (Class<? extends PageComponent> componentClass : componentClasses) {
            PageComponent pageComponent = components.get(componentClass);
            if (pageComponent != null) {
                if (pageComponent.onInit(activity, biometricsParams)) {
                    //是否响应终止事件, 打断生命周期
                    break;
                }
            }
        }
    }


    /**
     * 获得单例 component
     *
     * @param targetComponentClass targetComponentClass
     * @param <T>                  targetComponentClass Class
     * @return component实例
     */
    public static <T extends PageComponent> T getSingleInstance(Class<T> targetComponentClass) {
        // An empty map means clearComponents ran or the registry was never filled; the call only
        // logs and still goes on to create the instance.
        if (components.isEmpty()) {
            AppLogger.error(
                    TAG, "checkout invoke PageComponentHolder.getSingleInstance is before yuor activity destroy");
        }
        PageComponent targetComponent = null;
        if (components.containsKey(targetComponentClass)) {
            targetComponent = components.get(targetComponentClass);
        }

        // Covers both an unregistered class and a registered one still mapped to null. A lazily
        // created instance is stored in the map but not added to componentClasses, so it gets no
        // dispatched lifecycle calls; if reflection fails, null is stored and returned.
        if (targetComponent == null) {
            //静态调用为空时，主动生成一个并写入集合
            targetComponent = createInstance(targetComponentClass);
            components.put(targetComponentClass, targetComponent);
            AppLogger.error(TAG, "Lazy getSingleInstance is not recommended  you should check your invoke"
                            + " PageComponentHolder.getSingleInstance(" + targetComponentClass.getSimpleName()
                            + ".class)");
        }
        return (T) targetComponent;
    }

    /**
     * 生成对应的Component
     *
     * @param componentClassType
     * @return
     */
    public static <T extends PageComponent> T createInstance(Class<? extends PageComponent> componentClassType) {
        T uiComponent = null;
        try {
            // Needs an accessible no-argument constructor; access or instantiation failures are
            // printed and yield null, while exceptions thrown inside the constructor are not
            // caught here.
            uiComponent = (T) componentClassType.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return uiComponent;
    }

    /**
     * 清除缓存
     */
    public static void clearComponents() {
        components.clear();
    }

    /**
     * 更新组件集合和生成相对应的实例
     */
    public static void refreshComponents() {
        // Re-registering first sets every value to null, so each registered class gets a fresh
        // instance and earlier instances are dropped.
        registerComponents();
        for (HashMap.Entry<Class<? extends PageComponent>, PageComponent> entry : components.entrySet()) {
            Class superClass = entry.getKey();
            Object instance = entry.getValue();
            if (instance == null) {
                instance = createInstance(superClass);
            }
            // Replacing the value of an existing key is not a structural change, so writing back
            // during the entrySet loop does not break the iteration.
            components.put(superClass, (PageComponent) instance);
        }

    }


    /**
     * component注册入口
     * 添加新的component放入components集合
     */
    public static void registerComponents() {
        // Clearing also drops any classes added lazily by getSingleInstance.
        components.clear();
        //音频配置
        components.put(AudioSettingComponent.class, null);
        components.put(SoundComponent.class, null);
        //权限相关
        components.put(CameraPermissionComponent.class, null);
        //相机相关
        components.put(CameraComponent.class, null);
        //协议缓存
        components.put(ProtocolComponent.class, null);
        //alert相关
        components.put(AlertComponent.class, null);
        // session缓存
        components.put(SessionStore.class, null);
        //算法相关
        components.put(BiometricsComponent.class, null);


        //生成class集合，并排序
        componentClasses.clear();
        for (HashMap.Entry<Class<? extends PageComponent>, PageComponent> entry : components.entrySet()) {
            Class<? extends PageComponent> componentClass = entry.getKey();
            componentClasses.add(componentClass);
        }
        // HashMap iteration order carries no meaning, so this sort is what fixes the dispatch
        // order.
        Collections.sort(componentClasses, new ComponentOrderComparator());

    }


}
