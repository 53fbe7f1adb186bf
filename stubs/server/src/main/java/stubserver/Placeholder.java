package stubserver; public class Placeholder {}
