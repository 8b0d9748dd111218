/*
 * Stand-in for the content-engine API (com.filenet.api.util), which cannot be had here: the subjects that content-engine calls run as, a stack per thread.
 */
package com.filenet.api.util;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

public class UserContext
{
    private static final ThreadLocal<UserContext> CURRENT = ThreadLocal.withInitial(UserContext::new);

    private final Deque<Subject> subjects = new ArrayDeque<>();

    public static UserContext get()
    {
        return CURRENT.get();
    }

    public void pushSubject(Subject subject)
    {
        subjects.push(subject);
    }

    public Subject popSubject()
    {
        return subjects.poll();
    }
}
