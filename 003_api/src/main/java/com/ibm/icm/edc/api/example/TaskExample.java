/*
 * Walks through the task and audit services from the command line. It turns the arguments into
 * connection properties and gets a ServiceManager from the default factory. It then schedules one
 * task, lists all tasks, pauses the new task and prints that task's audits. The id read from the
 * scheduled task's JSON feeds the later calls, so scheduling has to succeed first.
 */
package com.ibm.icm.edc.api.example;

import com.ibm.icm.edc.api.AuditService;
import com.ibm.icm.edc.api.DefaultServiceManagerFactory;
import com.ibm.icm.edc.api.ServiceManager;
import com.ibm.icm.edc.api.TaskService;
import com.ibm.json.java.JSONObject;

import java.util.Properties;

/**
 * Example: schedules a task, lists the tasks, pauses the task and lists its audits.
 * Arguments: url [userId password].
 */
public class TaskExample
{
    public static void main(String[] args)
    {
        // Without a url nothing can be reached, so the program stops with exit status 2.
        if (args.length < 1) {
            System.err.println("usage: TaskExample <url> [<userId> <password>]");
            System.exit(2);
        }
        Properties props = new Properties();
        props.setProperty("url", args[0]);
        // Credentials are set only when both are given; with exactly two arguments the user id is
        // ignored and no credentials are sent.
        if (args.length >= 3) {
            props.setProperty("userId", args[1]);
            props.setProperty("password", args[2]);
        }
        props.setProperty("log", "WARNING");
        ServiceManager manager = DefaultServiceManagerFactory.getInstance().getServiceManager(props);
        TaskService tasks = manager.getTaskService();
        AuditService audits = manager.getAuditService();

        JSONObject task = new JSONObject();
        task.put("taskName", "example");
        task.put("taskDescription", "Task scheduled by TaskExample");
        task.put("handlerClassName", "example.Handler");
        JSONObject created = tasks.scheduleTask(null, task);
        System.out.println("scheduled: " + created);
        // The cast to Number accepts whichever numeric type the parsed JSON holds, and longValue
        // then gives the id the later calls expect.
        long id = ((Number) created.get("id")).longValue();

        System.out.println("tasks: " + tasks.listTasks(null, null));
        System.out.println("paused: " + tasks.pause(null, id));
        System.out.println("audits of task " + id + ": " + audits.listAuditsByTask(null, id));
    }
}
