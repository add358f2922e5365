package com.syderio.slotfriends.util;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the vertex buffer manager the activities hand over when they load resources.
 */
public class EntryFactory {
    private static final EntryFactory INSTANCE = new EntryFactory();

    private VertexBufferObjectManager vbom;

    private EntryFactory() {
    }

    public static EntryFactory getInstance() {
        return INSTANCE;
    }

    /**
     * vbom stays null until this runs; a later call replaces the manager.
     */
    public void init(VertexBufferObjectManager vbom) {
        this.vbom = vbom;
    }
}
