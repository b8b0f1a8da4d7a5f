/*
 * Models a closed outline that starts as points evenly spaced on a circle. It keeps three views of
 * that outline in step: the border points, a GeneralPath through them, and a 0/1 mask over their
 * bounding box. The constructor builds the points, then the bounds and path, then the mask. move
 * and atualizaPontoBorda change the points in place and rerun the last two steps in that order,
 * since the mask reads both the bounds and the path.
 */
package classes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

    public class Amostra{

    public Vector pontosBorda;

    public int[][] amostraMascara;

    private int xCentro, yCentro, raio;
    public GeneralPath amostraGP ;
    /**
     * Bounds are inclusive pixel coordinates, so largura and altura count pixels, not distances.
     */
    public int xMin, yMin, xMax, yMax, largura, altura;

    private Color corBorda = Color.blue;

    private Color corPontos = Color.green;

    private int nPontosBorda;


    /**
     * Needs nPontos of at least 1, because calculaParametros reads the first point. The centre and
     * radius are rounded to whole pixels before any point is placed.
     */
    public Amostra(double x, double y, double raio, int nPontos){

        nPontosBorda = nPontos;
            pontosBorda = new Vector();
            amostraGP = new GeneralPath();

            xCentro = Math.round((float) x);
            yCentro = Math.round((float) y);
            this.raio = Math.round((float) raio);

            calculaPontosBorda();

            calculaParametros();

            criaMascara();

        }

    public int retornaXOrigem(){
            return xMin;
        }

    public int retornaYOrigem(){
            return yMin;
        }

    public int retornaLargura(){
            return largura;
        }

    public int retornaAltura(){
            return altura;
        }

    public GeneralPath retornaGP(){
            return amostraGP;
        }

    public int[][] retornaMascara(){
            return amostraMascara;
        }

    /**
     * Returns a larger array with tam zero cells on every side and the input copied into the
     * middle. For example, 3x4 with tam 2 gives 7x8. The input needs at least one row.
     */
    public int[][] adicionaMoldura(int[][] matrix, int tam){
            int nLin = matrix.length;
            int nCol = matrix[0].length;

            int[][] mat2 = new int[nLin + 2 * tam][nCol + 2 * tam];

            for(int j=0; j<nCol; j++)
                for(int i=0; i<nLin; i++)
                    mat2[i + tam][j + tam] = matrix[i][j];

            return mat2;
        }

    /**
     * Inverse of adicionaMoldura: drops tam cells from every side, so 7x8 with tam 2 gives back
     * 3x4.
     */
    public int[][] removerMoldura(int[][] matrix, int tam){
        int nLin = matrix.length - 2 * tam;
        int nCol = matrix[0].length - 2 * tam;

        int[][] mat2 = new int[nLin][nCol];

        for(int j=0; j<nCol; j++)
            for(int i=0; i<nLin; i++)
                mat2[i][j] = matrix[i + tam][j + tam];

        return mat2;
    }

    public void desenhaBorda(Graphics2D g){
            Ellipse2D pivo = new Ellipse2D.Float();

            g.setColor(corPontos);

            int nPontos = pontosBorda.size();

            for (int i = 0; i < nPontos; i++){
                Point p = (Point)pontosBorda.get(i);
                // The frame starts 4 pixels left of and above the point and is 9 wide, so each
                // marker disc is centred on its point.
                pivo.setFrame(p.x - 4, p.y - 4, 9, 9);
                g.fill(pivo);
            }

            g.setColor(corBorda);

            g.draw(amostraGP);
        }

    public void atribuiCorBorda(Color cor){
            corBorda = cor;
        }

    public void atribuiCorPontos(Color cor){
            corPontos = cor;
        }

    public void move(int x, int y){
            int nPontos = pontosBorda.size();

            for(int i=0; i<nPontos; i++){
                Point p = (Point)pontosBorda.get(i);
                p.setLocation(p.x + x, p.y + y);
            }

            // calculaParametros appends to the path, so without this reset the old outline would
            // remain as an extra subpath.
            amostraGP.reset();

            calculaParametros();

            amostraMascara = null;

            criaMascara();
        }

    /**
     * Matches the first point, in list order, that lies within 9 pixels on both axes, so the hit
     * area is a square. Returns -1 when no point is that close.
     */
    public int achaPontoBorda(int x, int y){
            int indice = -1;

            int nPontos = pontosBorda.size();

            for(int i=0; i<nPontos; i++){
                Point p = (Point)pontosBorda.get(i);
                if((Math.abs(p.x - x) < 10) && (Math.abs(p.y - y) < 10)){
                    indice = i;
                    break;
                }
            }
            return indice;
        }

    public void atualizaPontoBorda(int indice, int x, int y){
            Point p = (Point)pontosBorda.get(indice);
            p.setLocation(x, y);

            amostraGP.reset();

            calculaParametros();

            amostraMascara = null;

            criaMascara();
        }

    private void calculaPontosBorda() {
            // For 4 points of radius 10 around (50,50), the angles are 0, 90, 180 and 270 degrees.
            // These give (60,50), (50,60), (40,50) and (50,40) after rounding.
            double dx = 360.0 / nPontosBorda;

            for (int i=0; i<nPontosBorda; i++) {
                double aux = Math.toRadians(i * dx);

                int xAux = Math.round((float) (xCentro + raio * Math.cos(aux)));
                int yAux = Math.round((float) (yCentro + raio * Math.sin(aux)));

                pontosBorda.addElement(new Point(xAux, yAux));
            }
        }

    private void calculaParametros(){
            int nPontos = pontosBorda.size();

            float[] vetX = new float[nPontos];
            float[] vetY = new float[nPontos];

            //Retornando referencia ao objeto

            Point p = (Point)(pontosBorda.get(0));
            xMin = p.x;
            xMax = p.x;
            yMin = p.y;
            yMax = p.y;

            for (int i=0; i<nPontos; i++)
            {
                p = (Point)pontosBorda.get(i);

                vetX[i] = p.x;

                vetY[i] = p.y;

                xMin = (int)Math.min(xMin, vetX[i]);

                yMin = (int)Math.min(yMin, vetY[i]);

                xMax = (int)Math.max(xMax, vetX[i]);

                yMax = (int)Math.max(yMax, vetY[i]);
            }

            // For example, xMin 40 and xMax 60 give a width of 21 pixels.
            largura = (xMax - xMin) + 1;

            altura = (yMax - yMin) + 1;

            // The path joins the points in list order and closes back to the first one, so
            // reordering the points changes the shape.
            amostraGP.moveTo(vetX[0], vetY[0]);

            for (int i = 1; i < nPontos; i++){
                amostraGP.lineTo(vetX[i], vetY[i]);
            }

            amostraGP.closePath();
        }

    /**
     * The mask is indexed [x - xMin][y - yMin], so its first index runs over columns rather than
     * rows.
     */
    private void criaMascara(){
            amostraMascara = new int[largura][altura];

            //Colocando todos os parametros como zero
            for(int yy=0; yy<altura; yy++){
                for(int xx=0; xx<largura; xx++){
                    amostraMascara[xx][yy] = 0;
                }
            }

            //Calculando a mascara do objeto
            int ii = 0;
            //Atribui 1 se o ponto em xx,yy esta dentro do objeto
            for (int yy=yMin; yy <= yMax; yy++) {
                int jj = 0;

                for (int xx=xMin; xx <= xMax; xx++) {
                    // ii and jj hold the offsets of yy and xx from the bounds minimum. Inside
                    // pixels are tested at integer coordinates against the closed path.
                    if (amostraGP.contains(xx, yy))
                        amostraMascara[jj][ii] = 1;

                    jj++;
                }

                ii++;
            }
        }
    }
