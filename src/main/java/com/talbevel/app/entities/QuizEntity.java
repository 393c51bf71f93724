package com.talbevel.app.entities;

public class QuizEntity {
}
