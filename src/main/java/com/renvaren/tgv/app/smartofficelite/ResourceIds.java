/*
 * Holds twenty-three private static int resource ids, one per letter-suffixed field. The values
 * form a run of consecutive integers with each used once, but the declaration order follows
 * neither the letter suffix nor the value.
 */
package com.renvaren.tgv.app.smartofficelite;

/**
 * Raw resource ids kept as a private constants class.
 */
public final class ResourceIds
{
    /**
     * The fields are static but not final, so each can be reassigned inside the class; look a
     * value up by field name, not by its position.
     */
    private static int resourceIdN = 2130903042;
    private static int resourceIdH = 2130903043;
    private static int resourceIdI = 2130903044;    
    private static int resourceIdG = 2130903045;
    private static int resourceIdA = 2130903040;
    private static int resourceIdB = 2130903041;
    private static int resourceIdF = 2130903046;
    private static int resourceIdJ = 2130903047;
    private static int resourceIdC = 2130903058;
    private static int resourceIdO = 2130903060;
    private static int resourceIdD = 2130903050;
    private static int resourceIdP = 2130903061;
    private static int resourceIdK = 2130903054;
    private static int resourceIdL = 2130903055;
    private static int resourceIdE = 2130903051;
    private static int resourceIdM = 2130903048;
    private static int resourceIdQ = 2130903062;
    private static int resourceIdR = 2130903052;
    private static int resourceIdS = 2130903053;
    private static int resourceIdT = 2130903049;
    private static int resourceIdV = 2130903057;
    private static int resourceIdW = 2130903059;
    private static int resourceIdU = 2130903056;
}
