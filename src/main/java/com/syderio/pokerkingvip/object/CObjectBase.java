/*
 * Base for scene objects that can defer work: subclasses queue tasks with addTask, and each update
 * call runs at most one task whose delay has passed.
 */
package com.syderio.pokerkingvip.object;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;

public abstract class CObjectBase {

    protected CCLayer   m_pScene = null;
    private ArrayList<CTaskBase> taskList = new ArrayList<CTaskBase>();

    public CObjectBase(CCLayer scene) {
        m_pScene = scene;
    }

    protected void release() {
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }
    }

    public void update(double time) {
        for (CTaskBase task : taskList) {
            // delay is scaled by 1000 to match time and initTime, so a delay of 0.5 waits 500
            // units. The break after remove stops the for-each from continuing over a modified
            // list.
            if (time - task.initTime > task.delay * 1000.0) {
                task.doTask();
                taskList.remove(task);
                break;
            }
        }
    }

    protected void addTask(CTaskBase task) {
        task.setTime();
        taskList.add(task);
    }

    public void doAllTaskImmediately() {
        for (CTaskBase task : taskList) {
            task.doTask();
        }
        taskList.clear();
    }

}
