package classes;

public class Cluster{
    /**
     * Rows of x are points and columns are features. cluster holds starting labels from 1 to
     * nclust and is changed in place. The same array comes back untouched when a label is out of
     * range, a cluster starts empty, or nclust is 1.
     */
    public int[]kMeans(int[][]x,int[] cluster,int nclust,int maxiter) {
        int nrow = x.length;
        int ncol = x[0].length;
        int t, tt;
        int[] nc=new int[nclust];
        double dA, dB, dC, dt = 0;
        double[] somaQuadradoX = new double[nclust];
        double[][] center=new double[nclust][ncol];
        boolean flag = true;
        double totSomaQuadradoPontos;

        // Size errors end the whole program instead of throwing.
        if (nrow <= 0) {
            System.out.println("KMEANS - Fatal error!  M <= 0.");
            System.exit(0);
        }

        if (ncol <= 0) {
            System.out.println("KMEANS - Fatal error!  N <= 0.");
            System.exit(0);
        }
        if (nclust <= 0) {
            System.out.println("KMEANS - Fatal error!  NC <= 0.");
            System.exit(0);
        }
        if (nclust > nrow) {
            System.out.println("KMEANS - Fatal error!  NC > M.");
            System.exit(0);
        }

        for (t = 0; t < nrow; t++) {
            if (cluster[t]<1 || cluster[t]>nclust) {
                return cluster;
            }
        }

        if(nclust==1) {
            return cluster;
        }

        for(tt=0; tt < nclust; tt++) {
            nc[tt] = 0;
            somaQuadradoX[tt] = 0.0;
            for(t=0; t < ncol; t++) {
                center[tt][t] = 0.0;
            }
        }

        for (t = 1; t <= nrow; t++) {
            tt = cluster[t-1];
            if (tt<1 || tt>nclust) {
                return cluster;
            }
            nc[tt-1] += 1;
            for (int i = 0; i < ncol; i++)
                center[tt-1][i] += x[t-1][i];
        }
        for(t=0; t < nclust; t++) {
            tt = nc[t];
            if (tt == 0) {
                return cluster;
            }
            double value = 1.0 / tt;
            for (int i = 0; i < ncol; i++)
                center[t][i] = center[t][i] * value;
        }
        for (t = 0; t < nrow; t++) {
            int idx = cluster[t];
            double totalPoint = 0;
            for (int i = 0; i < ncol; i++) {
                dt = center[idx-1][i] - x[t][i];
                totalPoint = totalPoint + dt *dt;
            }
            somaQuadradoX[idx-1] = somaQuadradoX[idx-1] + totalPoint;
          /* report a cluster whose sum of squares became negative */

            if(somaQuadradoX[idx-1] < 0.0)
                System.out.println("sdQ["+(idx-1)+"] = "+ somaQuadradoX[idx-1]);
        }
        totSomaQuadradoPontos = 0.0;
        for(t=0; t < nclust; t++)
            totSomaQuadradoPontos += somaQuadradoX[t];

        /* move points between clusters until nrow-1 points in a row bring no improvement */
        int linha = -1;
        int counter = 0;
        int passos = 0;
        int ncpMin = 0;
        double cpMin = 0;
        double cp1=0,cp2=0,cp3=0,diff=0;
        double infinito = 1.0E+30;
        // Visits the rows in a circle and stops once nrow-1 rows in a row bring no move, or after
        // maxiter rounds, since rounding can pass a point back and forth between two clusters of
        // the same colour. A point alone in its cluster is never moved, so no cluster can become
        // empty, and it counts as a row without a move.
        do{
            linha++;
            if (linha > nrow-1)
                linha -= nrow;
            if (counter==nrow-1)
                break;

            int tn = cluster[linha];
            int ncp = nc[tn-1];
            if (ncp > 1) {
                dA = ncp;  //dA eh o numero de pontos q contem no cluster
                // Taking a point out of a cluster of n points lowers its sum of squares by n/(n-1)
                // times the squared distance to the centre. With n = 3 and a distance of 4 this
                // gives 6.
                dA = dA/(dA - 1.0);
                dB = 0.0;
                for (t=0; t < ncol; t++) {
                    diff = center[tn-1][t] - x[linha][t];
                    dB += diff * diff; //distancia ao quadrado ao centro do cluster tn-1
                }
                dt = dA*dB;
                cpMin = infinito;

                for(tt=0; tt < nclust; tt++) {
                    if (tt == tn-1)
                        continue;
                    ncp = nc[tt];
                    dA = ncp;
                    // Adding the point to a cluster of m points raises its sum by m/(m+1) times
                    // the squared distance. With m = 1 and a distance of 2 this gives 1, which
                    // beats the 6 above, so the point moves.
                    dA = dA/(dA + 1.0);

                    dB = 0.0;
                    for (int i = 0; i < ncol; i++) {
                        diff = center[tt][i] - x[linha][i];
                        dB +=  diff*diff; //distancia ao quadrado ao centro do cluster tt
                    }
                    dC = dB*dA;
                    // Because of <=, the last of several equally cheap clusters wins.
                    if(dC <= cpMin) { //Calculo da menor distancia dos cluster
                        cpMin = dC; //cpmin eh o menor distancia entre os clusters
                        ncpMin = tt+1;
                        cp3 = dB; //valor q medindo a distancia de cplus- cluster
                    }
                }
                if(cpMin < dt) { //Se o cluster mais proximo tiver menor q o inicial transfere
                    counter=0;
                    somaQuadradoX[tn-1]=somaQuadradoX[tn-1]-dt; //tirando a distancia do cluster inicial
                    somaQuadradoX[ncpMin-1]=somaQuadradoX[ncpMin-1]+cpMin; //acrescentando na distancia do menor cluster
                    totSomaQuadradoPontos = totSomaQuadradoPontos-dt+cpMin;

                    // Centres use the counts from before the move, which is why nc changes only
                    // afterwards: the source becomes (n*c - x)/(n-1) and the target becomes (m*c +
                    // x)/(m+1).
                    dA = nc[tn-1];
                    cp1 = 1.0 / (dA - 1.0);
                    dB = nc[ncpMin-1];
                    cp2 = 1.0 / (dB + 1.0);
                    for (int i = 0; i < ncol; i++) {
                        dt = x[linha][i];
                        /* update the centroid of the source cluster. */
                        center[tn-1][i] = (dA*center[tn-1][i]-dt)*cp1;
                        /* update the centroid of the destination cluster. */
                        center[ncpMin-1][i] = (dB*center[ncpMin-1][i] + dt)*cp2;
                    }
                    /* update the cluster membership and counts */
                    cluster[linha] = ncpMin;
                    nc[tn-1]=nc[tn-1]-1;
                    nc[ncpMin-1]=nc[ncpMin-1]+1;
                    flag = true;
                }
                else{
                    ++counter;
                }
            }
            else{
                ++counter;
            }
       }while(flag==true && ++passos < maxiter * nrow);

        return cluster;
    }
}
