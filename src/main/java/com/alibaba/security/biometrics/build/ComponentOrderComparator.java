/*
 * Orders component classes for the registry by their ComponentPriority annotation, which is read
 * at runtime.
 */
package com.alibaba.security.biometrics.build;

import java.util.Comparator;

/**
 * Sorts component classes by ComponentPriority, highest first; unannotated ones count as 0.
 */
public class ComponentOrderComparator implements Comparator<Class<? extends PageComponent>> {
    @Override
    public int compare(Class<? extends PageComponent> a, Class<? extends PageComponent> b) {
        // Comparing b before a reverses the natural order: priorities 8 and 1 put 8 first.
        return Integer.compare(priorityOf(b), priorityOf(a));
    }

    private static int priorityOf(Class<?> componentClass) {
        ComponentPriority priority = componentClass.getAnnotation(ComponentPriority.class);
        // A class without the annotation gets 0, which is below the annotation's default of 1.
        return priority == null ? 0 : priority.priority();
    }
}
