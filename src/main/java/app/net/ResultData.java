package app.net;

public class ResultData {
}
