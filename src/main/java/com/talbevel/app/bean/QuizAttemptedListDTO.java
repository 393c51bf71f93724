package com.talbevel.app.bean;

public class QuizAttemptedListDTO {
}
