/*
 * Empty Serializable class with no fields, so it carries no state.
 */
package com.norbetor.bean.questionAnswer;

import java.io.Serializable;

public class AlumniServiceBean implements Serializable {
}
