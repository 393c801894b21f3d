// Stand-in for the management server engine that hosts server extensions and tasks
// (com.syrerio.twg.engine); only the members the project calls, written from its callers.
package com.syrerio.twg.engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A task defined by a properties resource (found through the class path); its ID is the value of
 * the property "TaskID".
 */
public class TWGDefaultTask extends TWGTask
{
    private Properties properties;

    public TWGDefaultTask(String resource) throws TWGTaskCreationException
    {
        this(load(resource));
    }

    private TWGDefaultTask(Properties properties)
    {
        super(properties.getProperty("TaskID"));
        this.properties = properties;
    }

    /** A property of the task's definition (ServerClass, SubtaskID, SubtaskClass, ...). */
    String getProperty(String key)
    {
        return properties.getProperty(key);
    }

    private static Properties load(String resource) throws TWGTaskCreationException
    {
        InputStream in = ClassLoader.getSystemResourceAsStream(resource);
        if (in == null)
            throw new TWGTaskCreationException("task resource not found: " + resource);
        Properties p = new Properties();
        try {
            p.load(in);
            in.close();
        } catch (IOException e) {
            throw new TWGTaskCreationException(e.toString());
        }
        if (p.getProperty("TaskID") == null)
            throw new TWGTaskCreationException("no TaskID in " + resource);
        return p;
    }
}
