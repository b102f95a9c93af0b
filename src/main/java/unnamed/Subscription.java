/*
 * Pairs a target object with a Method2 and an active flag. Two subscriptions are equal only when
 * they hold the very same target instance and equal methods, and the hash adds the target's hash
 * to the method name's hash. active is volatile, so a change made on one thread is seen by others.
 */
package unnamed;

public final class Subscription {

    /**
     * 注册消息处理的类
     */
    public final Object target;

    /**
     * 处理消息的方法
     */
    public final Method2 method;

    /**
     * 该订阅活跃状态
     * <li>true: 可用</li>
     * <li>false: 不可用</li>
     */
    public volatile boolean active;

    public Subscription(Object target, Method2 method) {
        this.target = target;
        this.method = method;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Subscription'target use Identity equality.
            return target == otherSubscription.target && method.equals(otherSubscription.method);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return target.hashCode() + method.name.hashCode();
    }
}
