/*
 * Collects the settings for an EventBus and then either returns a new bus or installs it as the
 * process-wide default. The setters and add methods change public fields and return this, so calls
 * can be chained. build hands the builder itself to the EventBus constructor, so the settings
 * should be finished before build or installDefaultEventBus is called. The index and skip lists
 * stay null until their first add.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class EventBusBuilder {
    /**
     * Static, so every builder that keeps the default shares this one cached thread pool instead
     * of creating its own.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * These five flags default to true, while the boolean fields with no initializer default to
     * false.
     */
    public boolean logSubscriberExceptions = true;
    public boolean logNoSubscriberMessages = true;
    public boolean sendNoSubscriberEvent = true;
    public boolean throwSubscriberException = true;
    public boolean eventInheritance = true;
    public boolean ignoreGeneratedIndex;
    public boolean strictMethodVerification;
    public ExecutorService executorService = DEFAULT_EXECUTOR;
    /**
     * Stays null until skipMethodVerificationFor is first called, so any reader must allow for
     * null.
     */
    public List<Class<?>> skipMethodVerificationClasses;
    public List<SubscriberIndex> indexes;
    public boolean useAnnotationIndex;

    public EventBusBuilder setLogSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public EventBusBuilder setLogNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public EventBusBuilder setSendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public EventBusBuilder setThrowSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    public EventBusBuilder setEventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public EventBusBuilder setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBusBuilder setIgnoreGeneratedIndex(boolean ignoreGeneratedIndex) {
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
        return this;
    }

    public EventBusBuilder setStrictMethodVerification(boolean strictMethodVerification) {
        this.strictMethodVerification = strictMethodVerification;
        return this;
    }

    public EventBusBuilder addIndex(SubscriberIndex index) {
        // The list is created lazily on the first add. Duplicates are not checked, so adding the
        // same index twice stores it twice.
        if (this.indexes == null) {
            this.indexes = new ArrayList<>();
        }

        this.indexes.add(index);
        return this;
    }

    public EventBusBuilder skipMethodVerificationFor(Class<?> clazz) {
        if (this.skipMethodVerificationClasses == null) {
            this.skipMethodVerificationClasses = new ArrayList<>();
        }

        this.skipMethodVerificationClasses.add(clazz);
        return this;
    }

    public EventBusBuilder setUseAnnotationIndex(boolean useAnnotationIndex) {
        this.useAnnotationIndex = useAnnotationIndex;
        return this;
    }

    public EventBus installDefaultEventBus() {
        // Locking on EventBus.class makes the check and the assignment one step, so two threads
        // cannot both install a default.
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                // Fails if the default was already installed or created elsewhere, because the
                // first bus that anyone used would otherwise be replaced.
                throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            } else {
                EventBus.defaultInstance = this.build();
                return EventBus.defaultInstance;
            }
        }
    }

    public EventBus build() {
        return new EventBus(this);
    }
}
