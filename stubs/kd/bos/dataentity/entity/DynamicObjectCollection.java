package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * Stand-in for the platform's DynamicObjectCollection: a plain list of data rows.
 */
public class DynamicObjectCollection extends ArrayList<Object> {
}
