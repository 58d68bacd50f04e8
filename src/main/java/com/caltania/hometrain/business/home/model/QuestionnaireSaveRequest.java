/*
 * Wraps a list of QuestionnaireData answers in a single object.
 */
package com.caltania.hometrain.business.home.model;

import java.util.List;

public class QuestionnaireSaveRequest {
    public List<QuestionnaireData> list;
}
