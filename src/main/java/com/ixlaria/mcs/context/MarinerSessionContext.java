package com.ixlaria.mcs.context;

import com.ixlaria.mcs.objects.Project;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of a session: the projects whose style sheets the session's
 * pages refer to, each by the number that the style sheet URLs carry.
 */
public class MarinerSessionContext {

    private final Map projectsByKey = new HashMap();

    private final Map keysByProject = new HashMap();

    private int projectCount;

    public synchronized boolean isProjectStored(Project project) {
        return keysByProject.containsKey(project);
    }

    public synchronized int incrementProjectCount() {
        return ++projectCount;
    }

    public synchronized void storeProject(Integer key, Project project) {
        projectsByKey.put(key, project);
        keysByProject.put(project, key);
    }

    public synchronized Integer getProjectKey(Project project) {
        return (Integer) keysByProject.get(project);
    }

    public synchronized Project getProject(Integer key) {
        return (Project) projectsByKey.get(key);
    }
}
