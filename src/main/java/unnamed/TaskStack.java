/*
 * Last-in, first-out holder of e instances built on java.util.Stack; clearAll calls c() on each
 * element from the bottom of the stack to the top, then empties it, and does nothing when the
 * stack is already empty.
 */
package unnamed;

import com.alipay.sdk.widget.e;

import java.util.Stack;

public class TaskStack {

    public Stack<e> stack;

    public TaskStack() {
        stack = new Stack<>();
    }

    public e pop() {
        return stack.pop();
    }

    public void push(e some) {
        stack.push(some);
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /**
     * 对Stack中的所有元素调用c()后清空Stack
     */
    public void clearAll() {

        if (isEmpty()) {
            return;
        }

        for (e task : stack) {
            task.c();
        }

        stack.clear();
    }
}
