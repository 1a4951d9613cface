/*
 * Immutable event giving an embedded object's id and its order. Both values are taken unchecked in
 * the constructor and read back through the getters.
 */
package com.renvaren.tgv.lib.app;

import java.util.EventObject;

/**
 * An event that names an embedded object and its stacking order.
 *
 */
public final class EmbeddedEvent extends EventObject
{
    private final int _id;
    private final int _order;

    public EmbeddedEvent(Object source, int id, int order)
    {
        super(source);

        _id = id;
        _order = order;
    }

    public final int getId()
    {
        return _id;
    }

    public final int getOrder()
    {
        return _order;
    }
}
