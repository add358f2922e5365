package com.syderio.slots.and;

import org.andengine.entity.Entity;

/**
 * Plain entity the slot machine's layers are built on.
 */
public class SlotEntity extends Entity {
}
