/*
 * Times each call that reaches a proxy built around a TaskService and forwards it by reflection to
 * the wrapped implementation. It records the call under a name-and-arity key in the shared
 * APIStatistics singleton.
 */
package com.ibm.icm.edc.api.impl;

import com.ibm.icm.edc.api.TaskService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Records call statistics for every TaskService call made through a proxy.
 */
public class TaskServiceInvocationHandler implements InvocationHandler
{
    private TaskService taskImpl;

    public TaskServiceInvocationHandler(TaskService impl)
    {
        this.taskImpl = impl;
    }

    /* (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        APIStatistics apiStat = APIStatistics.getInstance();
        Object ret = null;
        boolean success = false;
        long startTime = System.currentTimeMillis();
        try {
        	ret = method.invoke(taskImpl, args);
        	success = true;
        } catch (InvocationTargetException e) {
        	// Rethrows the implementation's own exception rather than InvocationTargetException;
        	// success stays false, so the finally block counts the call as failed.
        	throw e.getCause();
        }finally {
        	long stopTime = System.currentTimeMillis();
        	int argsnum = 0;
        	if(args != null) argsnum = args.length;
        	// The key joins method name and argument count, so a method m called with two
        	// arguments records as "m-2". A no-argument call, where args is null, records as
        	// "m-0".
        	apiStat.addCallResult(method.getName() + "-" + argsnum, stopTime - startTime, success);
        }
        return ret;
    }
}
